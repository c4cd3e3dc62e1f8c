/*
 * Gives a list one text row per font file: the row shows the entry of names at the same index,
 * drawn in the typeface loaded from assets under fonts/. The count follows fonts, so names must be
 * at least as long.
 */
package com.taldavik.celebrityphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The font list: one row per font file, each showing its name in that font.
 */
public class ListViewAdapter extends BaseAdapter {
    private final Context context;
    private final Activity activity;
    private final String[] names;
    private final String[] fonts;

    public ListViewAdapter(Context context, Activity activity, String[] names, String[] fonts) {
        this.context = context;
        this.activity = activity;
        this.names = names;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; the cast holds because this adapter only makes TextViews.
        TextView row = convertView == null ? new TextView(activity) : (TextView) convertView;
        row.setPadding(16, 16, 16, 16);
        row.setTextSize(20);
        row.setTextColor(Color.BLACK);
        row.setText(names[position]);
        // The typeface is loaded from the asset again on every call, recycled rows included.
        row.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts[position]));
        return row;
    }
}
