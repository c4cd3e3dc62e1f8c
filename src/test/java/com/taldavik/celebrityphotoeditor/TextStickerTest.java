/*
 * Robolectric tests for text stickers: the text button's dialog adds a StickerTextView to the
 * canvas, and the font list, colour picker and the sticker's own delete, scale and drag controls
 * then act on it. Helpers click a toolbar button, fetch the dialog it shows, fill the first
 * EditText or SeekBar in its view tree and press a dialog button.
 */
package com.taldavik.celebrityphotoeditor;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralbelix.stickertextview.StickerTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {
    private FinalImage editor;
    private RelativeLayout canvas;

    @Before
    public void open() throws Exception {
        editor = Editor.open();
        canvas = editor.findViewById(R.id.finalImage);
    }

    /** The index-th view of a type under root, depth first. */
    private static <T extends View> T find(View root, Class<T> type, int[] index) {
        // index is a one-element array, so every recursive call shares one countdown; each match
        // tests it and then decrements it, so index 1 skips the first match in pre-order and
        // returns the second.
        if (type.isInstance(root) && index[0]-- == 0) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, index);
            if (found != null) {
                return found;
            }
        }
        // Null when the tree holds index or fewer matches.
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type, int index) {
        return find(root, type, new int[]{index});
    }

    private AlertDialog dialog(int button) {
        editor.findViewById(button).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // AlertDialog buttons hand their click listener and the dismiss to the main looper as
        // messages, so idling it runs them before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StickerTextView write(String text) {
        AlertDialog dialog = dialog(R.id.textbtn);
        find(dialog.getWindow().getDecorView(), EditText.class, 0).setText(text);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Relies on the positive button appending the new sticker as the canvas's last child.
        return (StickerTextView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    @Test
    public void theTextDialogAddsATextStickerAndNoAddsNothing() {
        int children = canvas.getChildCount();
        StickerTextView sticker = write("Hello");
        assertEquals("Hello", sticker.getText().toString());
        TextView text = find(sticker, TextView.class, 0);
        assertTrue(text.isShown());
        // The sticker is laid out as wide as the measured text plus R.dimen.width.
        assertEquals(text.getMeasuredWidth() + editor.getResources().getDimensionPixelSize(R.dimen.width),
                sticker.getLayoutParams().width);
        // Cancelling a second text dialog must leave only the one sticker added for Hello.
        press(dialog(R.id.textbtn), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(children + 1, canvas.getChildCount());
    }

    @Test
    public void aFontRowSetsTheTextFontOnceTextExists() throws Exception {
        ListView fonts = editor.findViewById(R.id.font_list);
        editor.findViewById(R.id.fontbtn).performClick();
        // With no text sticker yet, the font button leaves the list hidden.
        assertEquals(View.INVISIBLE, fonts.getVisibility());
        TextView text = find(write("Hi"), TextView.class, 0);
        editor.findViewById(R.id.fontbtn).performClick();
        assertEquals(View.VISIBLE, fonts.getVisibility());
        // One list row per file in the fonts asset folder.
        assertEquals(editor.getAssets().list("fonts").length, fonts.getAdapter().getCount());
        Object before = text.getTypeface();
        // Clicks row 1 with id 1 and no row view; the typeface object must change.
        fonts.performItemClick(null, 1, 1);
        assertNotSame(before, text.getTypeface());
    }

    @Test
    public void thePickersColourGoesToTheTextOnceTextExists() {
        press(dialog(R.id.textcolorbtn), AlertDialog.BUTTON_POSITIVE);
        // Before any text sticker exists, OK in the picker shows this toast.
        assertEquals("First Write Text", ShadowToast.getTextOfLatestToast());
        StickerTextView sticker = write("Hi");
        AlertDialog picker = dialog(R.id.textcolorbtn);
        // The first SeekBar is the red slider, since the stub picker adds red, green, then blue;
        // 255 sets red to full.
        find(picker.getWindow().getDecorView(), SeekBar.class, 0).setProgress(255);
        press(picker, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.RED, sticker.getTextColor());
    }

    @Test
    public void theTextStickersControlsHideScaleDragAndDelete() {
        StickerTextView sticker = write("Hi");
        TextView text = find(sticker, TextView.class, 0);
        // Child 1 of the sticker is its delete control and child 2 its scale handle.
        View delete = sticker.getChildAt(1), scale = sticker.getChildAt(2);
        sticker.setEditable(false);
        assertFalse(sticker.isVisible());
        // Leaving edit mode hides the controls; editable true must show them again.
        assertEquals(View.INVISIBLE, scale.getVisibility());
        sticker.setEditable(true);
        assertTrue(sticker.isVisible());
        // masScaleX starts at 240; a drag of 130 + 130 px makes it 500, text size 40.
        Editor.touch(scale, ACTION_DOWN, 0, 0);
        Editor.touch(scale, ACTION_MOVE, 130, 130);
        assertEquals(40f, text.getTextSize(), 0.01f);
        assertEquals(text.getMeasuredHeight() + editor.getResources().getDimensionPixelSize(R.dimen.idDimension),
                sticker.getLayoutParams().height);
        // Back by 175 + 175 px: 150, text size 10.
        Editor.touch(scale, ACTION_MOVE, -45, -45);
        assertEquals(10f, text.getTextSize(), 0.01f);
        float x = sticker.getX();
        Editor.touch(text, ACTION_DOWN, 0, 0);
        Editor.touch(text, ACTION_MOVE, 30, 20);
        // Dragging the text by (30, 20) moves the whole sticker 30 px along x.
        assertEquals(x + 30, sticker.getX(), 0.01f);
        delete.performClick();
        assertNull(sticker.getParent());
    }
}
