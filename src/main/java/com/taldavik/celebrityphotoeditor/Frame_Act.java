/*
 * Lists an asset folder as a three-column grid and answers the caller with the folder and the
 * tapped position. Subclasses choose the extra keys through the package-private constructor and
 * the grid's adapter by overriding adapter. onCreate reads the folder, builds the grid and
 * finishes with a result on the first tap.
 */
package com.taldavik.celebrityphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.io.IOException;

/**
 * The frame picker: a grid of the pictures in the asset folder named by the extra "name". A tap answers the
 * folder and the tapped position; Back answers nothing.
 */
public class Frame_Act extends AppCompatActivity {
    private final String folderExtra, answerFolderExtra, answerPositionExtra;

    public Frame_Act() {
        // The platform needs this public no-argument constructor; here the folder arrives and is
        // answered under the same key.
        this("name", "name", "pp");
    }

    Frame_Act(String folderExtra, String answerFolderExtra, String answerPositionExtra) {
        this.folderExtra = folderExtra;
        this.answerFolderExtra = answerFolderExtra;
        this.answerPositionExtra = answerPositionExtra;
    }

    BaseAdapter adapter(String folder) throws IOException {
        return new WallpaperAdapter(this, folder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String folder = getIntent().getStringExtra(folderExtra);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        // If listing fails, the grid gets no adapter, so it shows nothing and no tap can answer.
        try {
            grid.setAdapter(adapter(folder));
        } catch (IOException e) {
            Log.e("Frame_Act", folder, e);
        }
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The position goes back as a string, so the third item answers "2".
            setResult(RESULT_OK, new Intent().putExtra(answerFolderExtra, folder)
                    .putExtra(answerPositionExtra, String.valueOf(position)));
            finish();
        });
        setContentView(grid);
    }
}
