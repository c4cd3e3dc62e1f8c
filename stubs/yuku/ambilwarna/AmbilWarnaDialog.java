// Stand-in for the ambilwarna colour picker, which no registry here serves: red, green and blue sliders over a
// swatch, starting from the colour given.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {
    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color);
    }

    private final AlertDialog dialog;
    private int color;

    public AmbilWarnaDialog(Context context, int initialColor, final OnAmbilWarnaListener listener) {
        color = initialColor | 0xFF000000;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View swatch = new View(context);
        swatch.setBackgroundColor(color);
        layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        for (int shift = 16; shift >= 0; shift -= 8) {
            final int channel = shift;
            SeekBar bar = new SeekBar(context);
            bar.setMax(255);
            bar.setProgress(color >> channel & 0xFF);
            bar.setProgressTintList(ColorStateList.valueOf(0xFF000000 | 0xFF << channel));
            bar.setThumbTintList(bar.getProgressTintList());
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    color = color & ~(0xFF << channel) | progress << channel;
                    swatch.setBackgroundColor(color);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        // Only the Cancel button reaches onCancel in this stub, and closing the dialog with Back
        // calls no listener. The real ambilwarna dialog also reports that cancel to onCancel.
        dialog = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onOk(this, color))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel(this))
                .create();
    }

    public void show() {
        dialog.show();
    }
}
