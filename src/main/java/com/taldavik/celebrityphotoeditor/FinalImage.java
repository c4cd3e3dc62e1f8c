/*
 * Builds a composite photo from several layers: the cut-out bitmap that MainActivity leaves in its
 * static erasedImage field, a background taken from the gallery or from asset wallpapers, a
 * celebrity image, bitmap stickers and text stickers. Buttons start picker activities with
 * startActivityForResult, and onActivityResult decodes each returned asset or gallery image into
 * the matching view, chosen by request code. Touches on the cut-out drive one shared Matrix
 * through drag, pinch zoom and two-finger rotation. mCurrentView is the sticker that the opacity
 * seekbar acts on, and the check flag blocks font and color changes until a text sticker exists.
 * saveImage writes the drawing cache of the finalImage layout to a PNG file and registers it in
 * the media store.
 */
package com.taldavik.celebrityphotoeditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralbelix.stickertextview.StickerTextView;
import com.taldavik.celebrityphotoeditor.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import yuku.ambilwarna.AmbilWarnaDialog;

public class FinalImage extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {
    /**
     * Request code for the gallery chooser started by chooseBackground; onActivityResult compares
     * resultCode and requestCode against it.
     */
    private static final int SELECT_PICTURE = 1;

    /**
     * Gesture states for onTouch: DRAG after the first finger goes down, ZOOM after a second
     * finger lands more than 10 px from the first, NONE after any finger lifts.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int REQUEST_FRAME_CODE = 1;


    LinearLayout textbtn, fontbtn, textcolorbtn, btndone, framebtn;
    LinearLayout opacity, colorfilter, btnchooseback, hairbtn, celebritybtn, glassesbtn, mustradbtn, capbtnl;
    HorizontalScrollView hori;
    Typeface typeface;
    RelativeLayout finalImage, opacityLayout;
    StickerTextView st;
    ImageView background, celebrityImage, editedImage;
    private ImageView imageyellow, imageaqua, imageblue, imagemagenta, imagecyan, color2, color3, color6, color8, color7, color1, color4, color5, imagewhite, imagegreen, imagered;
    /**
     * The sticker currently in edit mode. setCurrentEdit and onEdit swap it, the opacity seekbar
     * changes its alpha, and saveImage takes it out of edit mode before capture.
     */
    private StickerView mCurrentView;
    /**
     * Stickers in the order they were added. onTop moves an entry to the end and onDeleteClick
     * removes it.
     */
    private ArrayList<View> mViews;
    /**
     * Transform applied to editedImage. savedMatrix is a snapshot taken when a gesture starts, so
     * each move event rebuilds the transform from that snapshot instead of adding to the last
     * frame.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private int mode = NONE;

    //ImageView Variable
    private PointF start = new PointF();
    /**
     * Midpoint of the two fingers when the pinch began, used as the pivot for scaling.
     */
    private PointF mid = new PointF();
    /**
     * Finger spacing when the pinch began. The zoom factor is the current spacing divided by this
     * value.
     */
    private float oldDist = 1f;
    private double mCurrAngle;
    AdView adView;
    //Rotation Var
    private float startRotation = 0f;
    private float newRot = 0f;
    /**
     * Set when a second finger goes down and cleared on any down or up. Being non-null is what
     * lets ZOOM moves rotate the image.
     */
    private float[] lastEvent = null;
    AssetManager assetManager;
    ImageViewHandler imageViewHandler;
    SeekBar seekbarOpacityLogo;
    int[] mColors;
    /**
     * Stays false until textBox adds a text sticker. The font and color actions show a toast or do
     * nothing while it is false.
     */
    boolean check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_image);

        assetManager = getAssets();
        mViews = new ArrayList<>();
        opacityLayout = findViewById(R.id.opacity_layout);
        mustradbtn = findViewById(R.id.mustradbtn);
        capbtnl = findViewById(R.id.capbtn);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        editedImage = findViewById(R.id.customImageVIew1);
        // Each tint button later sets this same bitmap again, so every tint starts from the image
        // as it was received.
        editedImage.setImageBitmap(MainActivity.erasedImage);

        // Touches on the cut-out go to this activity's onTouch, which moves, scales and rotates it
        // through the shared matrix.
        editedImage.setOnTouchListener(this);

        mColors = new int[]{
                Color.BLUE,
                Color.GREEN,
                Color.RED,
                Color.LTGRAY,
                Color.MAGENTA,
                Color.CYAN,
                Color.YELLOW,
                Color.WHITE
        };


        seekbarOpacityLogo = findViewById(R.id.seebar_opacityLogo);
        background = findViewById(R.id.background);
        celebrityImage = findViewById(R.id.celebrityImage);
        btnchooseback = findViewById(R.id.chooseback);
        framebtn = findViewById(R.id.framebtn);

        finalImage = findViewById(R.id.finalImage);


        btndone = findViewById(R.id.btndone);
        opacity = findViewById(R.id.opacity);

        colorfilter = findViewById(R.id.colorfilter);
        textbtn = findViewById(R.id.textbtn);
        fontbtn = findViewById(R.id.fontbtn);
        textcolorbtn = findViewById(R.id.textcolorbtn);
        glassesbtn = findViewById(R.id.glassesbtn);
        hairbtn = findViewById(R.id.hairbtn);
        celebritybtn = findViewById(R.id.celebritybtn);

        textbtn.setOnClickListener(this);
        fontbtn.setOnClickListener(this);
        mustradbtn.setOnClickListener(this);
        capbtnl.setOnClickListener(this);
        textcolorbtn.setOnClickListener(this);

        framebtn.setOnClickListener(this);
        glassesbtn.setOnClickListener(this);
        hairbtn.setOnClickListener(this);
        celebritybtn.setOnClickListener(this);


        // The celebrity image gets its own touch handler object, so its gestures do not touch the
        // matrix used by editedImage.
        imageViewHandler = new ImageViewHandler(celebrityImage);
        celebrityImage.setOnTouchListener(imageViewHandler);
        btnchooseback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseBackground();
            }
        });
        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });


        FirstActivity.getData();



        // Opacity and color filter act as a pair: each one shows its own panel and hides the
        // other, so only one panel is visible at a time.
        opacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opacityLayout.setVisibility(View.VISIBLE);
                hori.setVisibility(View.INVISIBLE);
            }
        });


        // The opacity listener above reads this field only when tapped, and by then this
        // assignment has already run.
        hori = findViewById(R.id.horizontalScrollView);
        imagegreen = findViewById(R.id.effect_black);
        imagered = findViewById(R.id.effect_boost_1);
        imageblue = findViewById(R.id.effect_boost_2);
        imagecyan = findViewById(R.id.effect_boost_3);
        imagemagenta = findViewById(R.id.effect_brightness);
        imageyellow = findViewById(R.id.effect_color_blue);
        imageaqua = findViewById(R.id.effect_color_green);
        color2 = findViewById(R.id.color2);
        color3 = findViewById(R.id.color3);
        color6 = findViewById(R.id.color6);

        // Each button previews on its own thumbnail the tint that its tap applies.
        imagegreen.setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
        imagered.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        imageblue.setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
        imagecyan.setColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY);
        imageyellow.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        imagemagenta.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);
        imageaqua.setColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY);
        color6.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        color3.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
        color2.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);

        colorfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hori.setVisibility(View.VISIBLE);
                opacityLayout.setVisibility(View.INVISIBLE);
            }
        });
        imagegreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editedImage.setDrawingCacheEnabled(true);
                Bitmap bitmap = MainActivity.erasedImage;
                int index = (int) Math.floor(Math.random() * mColors.length);
                // The photo as picked goes back in, and setColorFilter replaces any earlier tint, so
                // the filters do not stack. MULTIPLY darkens each channel toward the chosen color.
                editedImage.setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
                editedImage.setImageBitmap(bitmap);
                editedImage.invalidate();
            }
        });
        imagered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editedImage.setDrawingCacheEnabled(true);
                Bitmap bitmap = MainActivity.erasedImage;
                int index = (int) Math.floor(Math.random() * mColors.length);
                editedImage.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                editedImage.setImageBitmap(bitmap);
                editedImage.invalidate();
            }
        });

        // The remaining buttons repeat the green button's steps with their own colors. imageaqua
        // and imagecyan both apply CYAN, and imagemagenta and color2 both apply MAGENTA.
        imageblue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editedImage.setDrawingCacheEnabled(true);
                Bitmap bitmap = MainActivity.erasedImage;
                int index = (int) Math.floor(Math.random() * mColors.length);
                editedImage.setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
                editedImage.setImageBitmap(bitmap);
                editedImage.invalidate();
            }
        });
        imagecyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editedImage.setDrawingCacheEnabled(true);
                Bitmap bitmap = MainActivity.erasedImage;
                int index = (int) Math.floor(Math.random() * mColors.length);
                editedImage.setColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY);
                editedImage.setImageBitmap(bitmap);
                editedImage.invalidate();
            }
        });
        imagemagenta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editedImage.setDrawingCacheEnabled(true);
                Bitmap bitmap = MainActivity.erasedImage;
                int index = (int) Math.floor(Math.random() * mColors.length);
                editedImage.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);
                editedImage.setImageBitmap(bitmap);
                editedImage.invalidate();
            }
        });
        imageyellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editedImage.setDrawingCacheEnabled(true);
                Bitmap bitmap = MainActivity.erasedImage;
                int index = (int) Math.floor(Math.random() * mColors.length);
                editedImage.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
                editedImage.setImageBitmap(bitmap);
                editedImage.invalidate();
            }
        });
        imageaqua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editedImage.setDrawingCacheEnabled(true);
                Bitmap bitmap = MainActivity.erasedImage;
                int index = (int) Math.floor(Math.random() * mColors.length);
                editedImage.setColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY);
                editedImage.setImageBitmap(bitmap);
                editedImage.invalidate();
            }
        });
        color2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editedImage.setDrawingCacheEnabled(true);
                Bitmap bitmap = MainActivity.erasedImage;
                int index = (int) Math.floor(Math.random() * mColors.length);
                editedImage.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);
                editedImage.setImageBitmap(bitmap);
                editedImage.invalidate();
            }
        });
        color3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editedImage.setDrawingCacheEnabled(true);
                Bitmap bitmap = MainActivity.erasedImage;
                int index = (int) Math.floor(Math.random() * mColors.length);
                editedImage.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
                editedImage.setImageBitmap(bitmap);
                editedImage.invalidate();
            }
        });
        color6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editedImage.setDrawingCacheEnabled(true);
                Bitmap bitmap = MainActivity.erasedImage;
                int index = (int) Math.floor(Math.random() * mColors.length);
                editedImage.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                editedImage.setImageBitmap(bitmap);
                editedImage.invalidate();
            }
        });

        // Connects the seekbar only after every view has been found.
        opacityimage();


    }


    /**
     * Opens Frame_Act with an asset folder name under "name". Its result comes back as request
     * code 2, and onActivityResult loads it into the background from WallpaperAdapter.imageData.
     */
    private void startStickerSelection(String stickers) {
        Intent intent = new Intent(FinalImage.this, Frame_Act.class);
        intent.putExtra("name", stickers);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.showAdd();
    }

    /**
     * The seekbar measures transparency rather than opacity. A progress p gives an alpha of (100 -
     * p) / 100, so 25 gives 0.75 and 0 gives 1.0. At 100 the value is already 0, so the division
     * is skipped. Only the current sticker changes, and nothing happens before the first sticker
     * is added.
     */
    private void opacityimage() {
        seekbarOpacityLogo.setMax(100);
        // Starting at 0 matches a sticker that is fully opaque.
        seekbarOpacityLogo.setProgress(0);
        seekbarOpacityLogo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                float alphapercent = 100 - progress;
                if (alphapercent != 0)
                    alphapercent /= 100;
                Log.d("PPDUDE", "onProgressChanged: " + alphapercent);
                if (mCurrentView != null) {
                    mCurrentView.setAlpha(alphapercent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    // For save Image
    void saveImage() {
        // Takes the current sticker out of edit mode before the capture. When no sticker was ever
        // added, mCurrentView is null and the exception is caught, so saving still goes ahead.
        try {
            mCurrentView.setInEdit(false);
        } catch (Exception e) {
        }
        // The cache is a bitmap of finalImage and every child view in it, including the stickers
        // and text that this class adds to it.
        finalImage.setDrawingCacheEnabled(true);
        finalImage.buildDrawingCache();

        Bitmap result = finalImage.getDrawingCache();
        try {
            String path = Environment.getExternalStorageDirectory().toString();
            File file = new File(path + "/Celebrity Photo Editor");
            file.mkdirs();
            // The file name comes from the current time in milliseconds, so each save makes a new
            // file. mkdirs above does nothing when the folder already exists.
            File file1 = new File(path + "/Celebrity Photo Editor/" + System.currentTimeMillis() + ".png");
            OutputStream fOutputStream = new FileOutputStream(file1);
            // The finally block closes the stream even when compress throws. PNG is lossless, so
            // the quality value of 100 has no effect on the output.
            try {
                result.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);

                fOutputStream.flush();
            } finally {
                fOutputStream.close();
            }
            // Registers a copy of the saved file in the media store so gallery apps list it.
            MediaStore.Images.Media.insertImage(getContentResolver(), file1.getAbsolutePath(), file1.getName(), file1.getName());
            Toast.makeText(getApplicationContext(), "Image is Saved in  " + file1, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image is not Saved", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Lets the user pick any image type through the system chooser. The picked image comes back
     * under SELECT_PICTURE.
     */
    private void chooseBackground() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,
                "Select Picture"), SELECT_PICTURE);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        Bitmap bitmap = null;

        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                // The gallery returns a content URI. If getBitmap throws, bitmap stays null and
                // the background view is given null.
                Uri selectedImageUri = resultIntent.getData();
                if (null != selectedImageUri) {

                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    background.setImageBitmap(bitmap);
                }
            }

//chooseceleb
            if (requestCode == 12) {

                try {
                    String name = resultIntent.getStringExtra("namebg");
                    int index = Integer.parseInt(resultIntent.getStringExtra("bgfrmae"));
                    celebrityImage.setImageBitmap(BitmapFactory.decodeStream(assetManager.open(name + "/" + BackgroundAdapter.imageDatabg[index])));
                } catch (Exception e) {
                    Log.e("bgfrmae", ">>>" + e);
                }
            }
            // for Choosing Background
            if (requestCode == 2) {
                try {
                    String name = resultIntent.getStringExtra("name");
                    int index = Integer.parseInt(resultIntent.getStringExtra("pp"));
                    background.setImageBitmap(BitmapFactory.decodeStream(assetManager.open(name + "/" + WallpaperAdapter.imageData[index])));
                } catch (Exception e) {
                    Log.e("pp", ">>>" + e);
                }
            }

             //Sticker
            if (requestCode == 6) {
                try {
                    String image = resultIntent.getStringExtra("image");
                    int value = Integer.parseInt(resultIntent.getStringExtra("ppdudes"));
                    addStickerView(BitmapFactory.decodeStream(assetManager.open(image + "/" + StikerAdapter.stickerimageData[value])));

                } catch (Exception e) {
                    Log.e("pp", ">>>" + e);
                }
            }


        }
    }


    /**
     * Creates a sticker that fills finalImage and is added after the existing children. It is
     * tracked in mViews and becomes the current sticker, so the opacity seekbar acts on it
     * straight away.
     */
    private void addStickerView(Bitmap bitmap1) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap1);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // The sticker is removed from both the list and the layout, so the two stay in
                // step.
                mViews.remove(stickerView);
                finalImage.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Moves edit mode from the previous sticker to the tapped one, so only one sticker
                // is in edit mode at a time.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Only mViews is reordered here. A sticker that is already last returns early.
                // Otherwise it moves to the end, so [a, b, c] with onTop(a) becomes [b, c, a].
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });


        // MATCH_PARENT makes each sticker view cover the whole composite area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        finalImage.addView(stickerView, params);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * The null check covers the first sticker, when there is no earlier sticker to take out of
     * edit mode.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_MASK removes the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A drag translates the snapshot by the total offset since this down event. For
                // example, down at (100, 200) and a move to (130, 180) gives a translation of (30,
                // -20).
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // When the fingers are 10 px or closer, the mode stays DRAG. Dividing by such a
                // small starting spacing would give very large zoom factors.
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }

                // These values are filled in even when the spacing check above fails, but rotation
                // is applied only in ZOOM mode.
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                startRotation = rotation(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture. The finger that stays down does not drag
                // again until a new down event.
                mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM) {
                    // The zoom factor is relative to the spacing at the start. An old spacing of
                    // 200 and a new one of 300 scale the snapshot by 1.5 around mid.
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }

                    // The rotation is the angle change since the second finger went down, applied
                    // on top of the scale from this same move. The pivot is the view's transformed
                    // center: translation plus half the width or height times the x scale. For
                    // example, tx 50, sx 2 and width 400 give a pivot x of 50 + 200 * 2 = 450.
                    if (lastEvent != null && event.getPointerCount() == 2) {
                        newRot = rotation(event);
                        float r = (newRot - startRotation);
                        float[] values = new float[9];
                        matrix.getValues(values);

                        float tx = values[Matrix.MTRANS_X];
                        float ty = values[Matrix.MTRANS_Y];
                        float sx = values[Matrix.MSCALE_X];
                        float xc = (editedImage.getWidth() / 2) * sx;
                        float yc = (editedImage.getHeight() / 2) * sx;
                        matrix.postRotate(r, tx + xc, ty + yc);
                    }
                }
                break;
        }
        // The matrix is applied on every event, including down and up, which leave it unchanged.
        editedImage.setImageMatrix(matrix);
        return true;
    }

    /**
     * atan2 of the vector from pointer 1 to pointer 0, converted to degrees in the range -180 to
     * 180. For example, dx 0 and dy 100 give 90.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Averages the first two pointers and writes the result into the PointF passed in, instead of
     * returning a new object.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Straight-line distance between the first two pointers. Offsets of 30 and 40 give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void onClick(View view) {
        // Picks the action from the clicked view's id. The frame button opens the "punjabimg"
        // folder as a background. The hair, glasses, celebrity, mustache and cap buttons pass
        // their folder name to StickerActivity.
        switch (view.getId()) {
            case R.id.framebtn:
                startStickerSelection("punjabimg");
                break;
            case R.id.hairbtn:
                selectSticker("hair");
                break;
            case R.id.glassesbtn:
                selectSticker("glasses");
                break;
            case R.id.celebritybtn:
                selectSticker("celebrity");
                break;
            case R.id.mustradbtn:
                selectSticker("mustred");
                break;
            case R.id.capbtn:
                selectSticker("cap");
                break;

            case R.id.textbtn:
                opacityLayout.setVisibility(View.INVISIBLE);
                textBox();
                break;
            case R.id.fontbtn:
                // The font list opens only after text exists. Otherwise the tap just hides the
                // opacity panel.
                if (check) {
                    getFont();
                }
                opacityLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.textcolorbtn:
                opacityLayout.setVisibility(View.INVISIBLE);
                openColortext();
                break;
        }
    }

    /**
     * Opens the celebrity picker activity with a folder name. Its result is handled under request
     * code 12.
     */
    private void selectcelebrity(String celebrity) {
        Intent intent = new Intent(FinalImage.this, celebrity.class);
        intent.putExtra("name", celebrity);
        startActivityForResult(intent, 12);
    }

    /**
     * Passes the asset folder name under "Image". The chosen sticker returns under request code 6.
     */
    private void selectSticker(String sticker) {
        Intent intent = new Intent(FinalImage.this, StickerActivity.class);
        intent.putExtra("Image", sticker);
        startActivityForResult(intent, 6);
    }


    /**
     * Lists the files in the assets "fonts" folder and shows them next to 35 labels that all read
     * "WaterMark". If listing throws, the list never becomes visible because its visibility is set
     * after the call. Tapping an entry hides the list again.
     */
    private void getFont() {
        try {

            final ListView listView = findViewById(R.id.font_list);
            final String[] font_list = assetManager.list("fonts");
            String[] name = new String[35];
            Arrays.fill(name, "WaterMark");
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new ListViewAdapter(getApplicationContext(), this, name, font_list));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listView.setVisibility(View.INVISIBLE);
                    if (check) {
                        // Only st, the most recent text sticker, gets the font, because textBox
                        // replaces st each time it runs.
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/" + font_list[position]);
                        st.setFontPath("fonts/" + font_list[position]);
                    } else {
                        Toast.makeText(FinalImage.this, "First Write Text", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    int color = Color.BLACK;

    /**
     * The picker opens on the last color chosen, which starts as black. OK stores the color even
     * when no text exists yet, and applies it to st only when check is true.
     */
    private void openColortext() {
        AmbilWarnaDialog mAmbilColor = new AmbilWarnaDialog(this, color,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onCancel(AmbilWarnaDialog dialog) { }

                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        FinalImage.this.color = color;
                        if (check) {
                            st.setTextColor(color);
                        } else {
                            Toast.makeText(FinalImage.this, "First Write Text", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        mAmbilColor.show();
    }

    /**
     * Text Box
     */


    private void textBox() {
        // Asks for text in a dialog. Yes always creates a new StickerTextView in finalImage and
        // makes it st, even when the text is empty. Earlier text stickers stay on screen, but font
        // and color changes reach only the newest one. No does nothing.
        EditText editText = new EditText(FinalImage.this);
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Edit text");
        builder.setMessage("");
        builder.setView(editText);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = editText.getText().toString();
                st = new StickerTextView(getApplicationContext());
                finalImage.addView(st);
                st.setText(value);
                st.setGravity(Gravity.CENTER);
                // text sticker exists only once the dialog is confirmed
                check = true;

            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();

    }


}
