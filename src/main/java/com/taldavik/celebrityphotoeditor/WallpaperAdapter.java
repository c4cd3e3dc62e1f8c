/*
 * Lists the files of an asset folder and gives a grid one image cell per file, decoding its
 * picture on each request. The public constructor stores the listing in the static imageData.
 * Subclasses pass their listing through the package-private constructor instead, so imageData
 * holds the folder of the last adapter made through the public one.
 */
package com.taldavik.celebrityphotoeditor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The pictures of one asset folder, in the order of imageData, for the frame picker's grid.
 */
public class WallpaperAdapter extends BaseAdapter {
    public static String[] imageData;

    private final Context context;
    private final String folder;
    private final String[] names;

    public WallpaperAdapter(Context context, String folder) throws IOException {
        // The assignment sits inside the argument because this(...) must come first in a
        // constructor.
        this(context, folder, imageData = context.getAssets().list(folder));
    }

    WallpaperAdapter(Context context, String folder, String[] names) {
        this.context = context;
        this.folder = folder;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // Cells are 100 dp high; at density 2 that is 200 px.
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) (100 * context.getResources().getDisplayMetrics().density)));
        // On failure the error is logged, and a recycled cell keeps the picture it showed before.
        try (InputStream in = context.getAssets().open(folder + "/" + names[position])) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Log.e("WallpaperAdapter", names[position], e);
        }
        return imageView;
    }
}
