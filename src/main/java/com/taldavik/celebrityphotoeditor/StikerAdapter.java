package com.taldavik.celebrityphotoeditor;

import android.content.Context;

import java.io.IOException;

/**
 * The stickers of one asset folder, in the order of stickerimageData.
 */
public class StikerAdapter extends WallpaperAdapter {
    public static String[] stickerimageData;

    public StikerAdapter(Context context, String folder) throws IOException {
        // Each new adapter replaces stickerimageData, so it holds the names of the folder listed
        // last.
        super(context, folder, stickerimageData = context.getAssets().list(folder));
    }
}
