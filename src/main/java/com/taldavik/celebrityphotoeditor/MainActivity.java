/*
 * Shows nothing itself: it decodes the URI stored by FirstActivity into erasedImage, starts
 * FinalImage and finishes.
 */
package com.taldavik.celebrityphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the photo picked on the launcher into erasedImage, which FinalImage shows, and opens the editor.
 */
public class MainActivity extends AppCompatActivity {
    public static Bitmap erasedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the stream cannot be opened, the error is logged, erasedImage keeps its earlier
        // value, and the editor still starts.
        try (InputStream in = getContentResolver().openInputStream(FirstActivity.getData())) {
            erasedImage = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("MainActivity", "photo", e);
        }
        startActivity(new Intent(this, FinalImage.class));
        // Finishing takes this screen off the back stack, so Back from the editor skips it.
        finish();
    }
}
