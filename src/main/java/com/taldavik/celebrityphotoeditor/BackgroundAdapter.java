package com.taldavik.celebrityphotoeditor;

import android.content.Context;

import java.io.IOException;

/**
 * The celebrity pictures of one asset folder, in the order of imageDatabg.
 */
public class BackgroundAdapter extends WallpaperAdapter {
    public static String[] imageDatabg;

    public BackgroundAdapter(Context context, String folder) throws IOException {
        // Each new adapter replaces imageDatabg, so it holds the names of the folder listed last.
        super(context, folder, imageDatabg = context.getAssets().list(folder));
    }
}
