/*
 * Robolectric tests that add hair sticker 0 to the editor canvas and tap or drag at points worked
 * out from the canvas centre. They check hit testing, deletion by the delete handle, which sticker
 * the opacity slider fades, and the sticker after the done button.
 */
package com.taldavik.celebrityphotoeditor;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.taldavik.celebrityphotoeditor.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hair sticker 0 is 160 x 100 px, first centred on the canvas: its delete handle is at (cx - 80, cy - 50). */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private FinalImage editor;
    private RelativeLayout canvas;
    private float cx, cy;

    @Before
    public void open() throws Exception {
        editor = Editor.open();
        canvas = editor.findViewById(R.id.finalImage);
        // The centre is kept in px as a float so an odd size keeps its half pixel: a width of 1081
        // gives 540.5.
        cx = canvas.getWidth() / 2f;
        cy = canvas.getHeight() / 2f;
    }

    private StickerView addSticker() throws Exception {
        Editor.pick(editor, R.id.hairbtn, 0);
        // Relies on the pick appending the sticker, so it is the last child of the canvas.
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    /**
     * With dx and dy of 0 this is a tap at (x, y).
     */
    private void drag(View view, float x, float y, float dx, float dy) {
        Editor.touch(view, ACTION_DOWN, x, y);
        Editor.touch(view, ACTION_MOVE, x + dx, y + dy);
        Editor.touch(view, ACTION_UP, x + dx, y + dy);
    }

    @Test
    public void aDragMovesTheStickerAndTheDeleteHandleTakesItOff() throws Exception {
        StickerView sticker = addSticker();
        // After 60 px right the sticker spans cx - 20 to cx + 140, so its delete handle moves to
        // (cx - 20, cy - 50).
        drag(canvas, cx, cy, 60, 0);
        assertFalse("the bitmap has left this point", Editor.touch(sticker, ACTION_DOWN, cx - 70, cy));
        drag(canvas, cx - 20, cy - 50, 0, 0);
        assertNull(sticker.getParent());
    }

    @Test
    public void touchingAnotherStickerPutsItInEditModeAndTheSliderFadesIt() throws Exception {
        StickerView first = addSticker();
        StickerView second = addSticker();
        // Both stickers start centred, and only the second is expected to move, 100 px right. That
        // leaves the first alone under cx - 60, which the next tap selects.
        drag(canvas, cx, cy, 100, 0);
        drag(canvas, cx - 60, cy, 0, 0);
        editor.findViewById(R.id.opacity).performClick();
        ((SeekBar) editor.findViewById(R.id.seebar_opacityLogo)).setProgress(25);
        assertEquals(0.75f, first.getAlpha(), 0.001f);
        assertEquals(1f, second.getAlpha(), 0.001f);
        drag(canvas, cx - 80, cy - 50, 0, 0);
        assertNull(first.getParent());
        assertNotNull(second.getParent());
    }

    @Test
    public void savingLeavesNoStickerInEditMode() throws Exception {
        StickerView sticker = addSticker();
        editor.findViewById(R.id.btndone).performClick();
        // The touch at the old handle spot is still taken by the sticker but no longer deletes it.
        assertTrue(Editor.touch(sticker, ACTION_DOWN, cx - 80, cy - 50));
        assertNotNull("out of edit mode the delete handle is gone", sticker.getParent());
    }
}
