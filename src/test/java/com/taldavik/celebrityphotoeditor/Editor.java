package com.taldavik.celebrityphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** Walks the app as a user would: from the manifest's launcher to the editor, through its pickers, by touch. */
final class Editor {
    static final int PHOTO_COLOR = Color.rgb(200, 120, 40);

    /** The controller of the activity that start shows last. */
    static ActivityController<? extends Activity> controller;

    /** The activity that an intent names, created and shown. */
    static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so any explicit intent can be started this
        // way, a picker request included.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume; idling the main looper then runs any work the
        // activity posted.
        controller = Robolectric.buildActivity(type, intent).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static Activity launcher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launch intent, so the test starts where a phone would.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** A picture file, as the gallery would answer it. */
    static Uri picture(int width, int height, int color) throws Exception {
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 keeps every pixel, so the colour read back is the one written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps a button that starts a screen for its result; returns the request. */
    static Intent request(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // The returned intent is the request that receiveResult later answers.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Launcher, the gallery's answer, MainActivity, then the editor showing the photo. */
    static FinalImage open() throws Exception {
        Activity first = launcher();
        // The gallery answers with a 200 x 150 picture in PHOTO_COLOR.
        shadowOf(first).receiveResult(request(first, R.id.pick), Activity.RESULT_OK, new Intent().setData(picture(200, 150, PHOTO_COLOR)));
        Activity main = start(shadowOf(first).getNextStartedActivity());
        return (FinalImage) start(shadowOf(main).getNextStartedActivity());
    }

    /** Taps a button that starts a picker, taps the picker's item, and hands its answer back to the editor. */
    static void pick(FinalImage editor, int button, int position) throws Exception {
        Intent request = request(editor, button);
        Activity picker = start(request);
        tap(picker, position);
        // The picker's result code and intent go back under the editor's own request, as the
        // system would send them.
        shadowOf(editor).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an item of a picker's grid. */
    static void tap(Activity picker, int position) {
        // Frame_Act sets the grid as the whole content, so it is the first child of
        // android.R.id.content.
        GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The id passed is the position, matching getItemId.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Sends one touch event with a pointer at each (x, y) pair; returns whether the view took it. */
    static boolean touch(View view, int action, float... xy) {
        // xy holds an x and a y per pointer, and an odd last value is ignored. Pointer ids run 0,
        // 1, 2 and so on.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private Editor() {
    }
}
