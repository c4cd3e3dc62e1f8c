package com.taldavik.celebrityphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: the user picks a photo from the gallery, and MainActivity prepares it for the editor.
 */
public class FirstActivity extends AppCompatActivity {
    /**
     * Only results under this code are handled.
     */
    private static final int PICK_PHOTO = 1;
    /**
     * Static so MainActivity can read it through getData; null until a pick succeeds.
     */
    private static Uri data;

    public static Uri getData() {
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        findViewById(R.id.pick).setOnClickListener(view -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO));
    }

    /**
     * resultCode is checked before resultIntent, so a cancel that answers a null intent never
     * reaches getData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // A cancelled pick leaves the user here.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && resultIntent.getData() != null) {
            data = resultIntent.getData();
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
