package com.taldavik.celebrityphotoeditor;

import android.widget.BaseAdapter;

import java.io.IOException;

/**
 * The sticker picker: the folder comes as "Image"; a tap answers "image" and "ppdudes".
 */
public class StickerActivity extends Frame_Act {
    public StickerActivity() {
        // Only the extra names and the adapter differ from the frame picker.
        super("Image", "image", "ppdudes");
    }

    @Override
    BaseAdapter adapter(String folder) throws IOException {
        return new StikerAdapter(this, folder);
    }
}
