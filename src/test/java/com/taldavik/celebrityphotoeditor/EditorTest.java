/*
 * Walks the editor through Editor's helpers: each test opens a fresh editor from the launcher with
 * the 200 by 150 photo. It then drives one feature by touch, button or picker and checks the
 * views, the saved file or the static lists the adapters fill. Native graphics give real pixels,
 * which sameAs and the decoded width rely on.
 */
package com.taldavik.celebrityphotoeditor;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldavik.celebrityphotoeditor.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * The picture an image view shows; it must hold a BitmapDrawable, or the cast fails.
     */
    private static Bitmap bitmap(FinalImage editor, int id) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
    }

    private static Bitmap asset(FinalImage editor, String path) throws Exception {
        return BitmapFactory.decodeStream(editor.getAssets().open(path));
    }

    /** One finger drags by (30, 20); two fingers 100 px apart spread to 200 px and zoom by 2, then turn 90 degrees. */
    private static void assertDragAndZoom(ImageView view) {
        Editor.touch(view, ACTION_DOWN, 10, 10);
        Editor.touch(view, ACTION_MOVE, 40, 30);
        Editor.touch(view, ACTION_UP, 40, 30);
        assertEquals(new Matrix() {{ setTranslate(30, 20); }}, view.getImageMatrix());
        Editor.touch(view, ACTION_DOWN, 0, 0);
        // The second finger goes down at (100, 0) while the first stays at (0, 0); the pointer
        // index sits in the action's upper bits.
        Editor.touch(view, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 0, 0, 100, 0);
        Editor.touch(view, ACTION_MOVE, 0, 0, 200, 0);
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // The values match zooming by 2 about (50, 0), the fingers' first midpoint: the x offset
        // is 2 × 30 − 50 = 10 and the y offset is 2 × 20 − 0 = 40.
        assertArrayEquals(new float[]{2, 0, 10, 0, 2, 40, 0, 0, 1}, values, 0.01f);
        // The second finger moves to the same 200 px from the first but straight below it, so the
        // zoom stays 2 and the turn is 90 degrees; the sign of values[1] depends on the turn's
        // direction, hence the absolute value.
        Editor.touch(view, ACTION_MOVE, 0, 0, 0, 200);
        view.getImageMatrix().getValues(values);
        assertEquals(0, values[0], 0.01f);
        assertEquals(2, Math.abs(values[1]), 0.01f);
    }

    @Test
    public void fingersDragAndZoomThePhoto() throws Exception {
        assertDragAndZoom((ImageView) Editor.open().findViewById(R.id.customImageVIew1));
    }

    @Test
    public void fingersDragAndZoomTheCelebrityImage() throws Exception {
        assertDragAndZoom((ImageView) Editor.open().findViewById(R.id.celebrityImage));
    }

    @Test
    public void aFilterThumbnailTintsThePhoto() throws Exception {
        FinalImage editor = Editor.open();
        editor.findViewById(R.id.colorfilter).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.horizontalScrollView).getVisibility());
        ImageView photo = editor.findViewById(R.id.customImageVIew1);
        // Two thumbnails in a row: the filter must be the second one's alone.
        editor.findViewById(R.id.effect_boost_2).performClick();
        editor.findViewById(R.id.effect_boost_1).performClick();
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY), photo.getColorFilter());
        // The second tint goes on the photo as picked, not on a snapshot that holds the first.
        assertSame(MainActivity.erasedImage, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void doneSavesThePictureAndSaysWhere() throws Exception {
        FinalImage editor = Editor.open();
        editor.findViewById(R.id.btndone).performClick();
        // Exactly one file in the folder means one tap wrote one picture.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Celebrity Photo Editor").listFiles();
        assertEquals(1, saved.length);
        // The saved picture has the canvas view's width, so it is a picture of the canvas.
        assertEquals(((View) editor.findViewById(R.id.finalImage)).getWidth(),
                BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        // The text is matched exactly, two spaces included.
        assertEquals("Image is Saved in  " + saved[0], ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFrameFromThePickerBecomesTheBackground() throws Exception {
        FinalImage editor = Editor.open();
        Editor.pick(editor, R.id.framebtn, 1);
        // The picker's adapter filled imageData while the pick ran, so its index 1 is the tapped
        // frame's file.
        assertTrue(asset(editor, "punjabimg/" + WallpaperAdapter.imageData[1]).sameAs(bitmap(editor, R.id.background)));
    }

    @Test
    public void aGalleryPictureBecomesTheBackgroundAndACancelledPickLeavesIt() throws Exception {
        FinalImage editor = Editor.open();
        Intent chooser = Editor.request(editor, R.id.chooseback);
        // A cancel with no data leaves the background empty.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(((ImageView) editor.findViewById(R.id.background)).getDrawable());
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Editor.picture(40, 30, Color.BLUE)));
        // Robolectric's MediaStore answers getBitmap with a bitmap of its own, not the file's pixels.
        assertNotNull(bitmap(editor, R.id.background));
    }

    @Test
    public void aStickerFromThePickerGoesOnTheCanvas() throws Exception {
        FinalImage editor = Editor.open();
        RelativeLayout canvas = editor.findViewById(R.id.finalImage);
        // The sticker must be added as the canvas's last child.
        int children = canvas.getChildCount();
        Editor.pick(editor, R.id.capbtn, 0);
        assertEquals(children + 1, canvas.getChildCount());
        assertTrue(canvas.getChildAt(children) instanceof StickerView);
    }

    @Test
    public void theCelebrityPickersAnswerSetsTheCelebrityImage() throws Exception {
        FinalImage editor = Editor.open();
        // The picker is started directly with the folder "celebrity", and its answer is handed to
        // onActivityResult under request code 12.
        Activity picker = Editor.start(new Intent(editor, celebrity.class).putExtra("name", "celebrity"));
        Editor.tap(picker, 1);
        editor.onActivityResult(12, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // imageDatabg was filled when the picker built its adapter; index 1 is the tapped picture.
        assertTrue(asset(editor, "celebrity/" + BackgroundAdapter.imageDatabg[1]).sameAs(bitmap(editor, R.id.celebrityImage)));
    }
}
