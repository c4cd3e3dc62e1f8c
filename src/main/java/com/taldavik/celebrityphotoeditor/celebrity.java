package com.taldavik.celebrityphotoeditor;

import android.widget.BaseAdapter;

import java.io.IOException;

/**
 * The celebrity picker: the folder comes as "name"; a tap answers "namebg" and "bgfrmae".
 */
public class celebrity extends Frame_Act {
    public celebrity() {
        // Only the extra names and the adapter differ from the frame picker; BackgroundAdapter
        // fills imageDatabg.
        super("name", "namebg", "bgfrmae");
    }

    @Override
    BaseAdapter adapter(String folder) throws IOException {
        return new BackgroundAdapter(this, folder);
    }
}
