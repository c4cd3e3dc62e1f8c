/*
 * Checks the start of the app without native graphics: the picked photo reaching the editor, a
 * cancelled pick, and the ads, counted through log lines tagged InterstitialAd.
 */
package com.taldavik.celebrityphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void thePickedPhotoOpensInTheEditor() throws Exception {
        FinalImage editor = Editor.open();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.customImageVIew1)).getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        // The pixel at the centre of the 200 by 150 picture keeps the picked colour, so the decode
        // kept its pixels.
        assertEquals(Editor.PHOTO_COLOR, shown.getPixel(100, 75));
    }

    @Test
    public void aCancelledPickStaysOnTheLauncher() throws Exception {
        Activity first = Editor.launcher();
        shadowOf(first).receiveResult(Editor.request(first, R.id.pick), Activity.RESULT_CANCELED, null);
        // The gallery was the only screen started: MainActivity was not.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(first).getNextStartedActivity().getAction());
        // The gallery request was taken off first, so a second started activity would have been
        // MainActivity.
        assertNull(shadowOf(first).getNextStartedActivity());
        // The launcher stays open after the cancel.
        assertFalse(first.isFinishing());
    }

    @Test
    public void theBannerLoadsAndAnInterstitialShowsOnEachResume() throws Exception {
        FinalImage editor = Editor.open();
        assertEquals("Ad", ((TextView) editor.findViewById(R.id.adView)).getText().toString());
        // One interstitial log line after start, and one more after a pause and resume.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        Editor.controller.pause().resume();
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
