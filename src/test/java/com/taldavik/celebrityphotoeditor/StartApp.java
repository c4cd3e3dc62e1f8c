package com.taldavik.celebrityphotoeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as a phone does, from the manifest's launcher, answers the gallery with a
 * picture, and writes a screenshot of the launcher and of the editor. The normal test run skips this class; the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        screenshot(Editor.launcher(), "launcher");
        screenshot(Editor.open(), "editor");
    }

    static void screenshot(Activity activity, String name) throws Exception {
        // The decor view has a size because Editor shows each activity as visible.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory; it is made absolute for the printed line.
        File file = new File("target/screenshots/" + name + ".png").getAbsoluteFile();
        // Creates target/screenshots on the first run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the " + name + ": " + file);
    }
}
