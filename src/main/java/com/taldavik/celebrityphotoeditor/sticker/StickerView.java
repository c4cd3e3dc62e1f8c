/*
 * Draws a bitmap through its own matrix, centred when the view first gets a size, with an outline
 * and two round handles at the mapped corners in edit mode. A down event picks delete,
 * scale-and-rotate, drag or refusal. Moves change the matrix from the previous point in lastX and
 * lastY, and up or cancel end the mode. A listener must be set before a touch lands on the bitmap
 * or a handle.
 */
package com.taldavik.celebrityphotoeditor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture sticker over the whole canvas. Its bitmap is drawn through its own matrix, at first centred. In edit
 * mode a frame surrounds the bitmap, with a delete handle at its top-left corner and a scale-and-rotate handle at
 * its bottom-right corner. A finger on the bitmap drags it; a touch that misses the bitmap and its handles is not
 * taken, so the views beneath get it.
 */
public class StickerView extends View {
    /**
     * onDeleteClick comes from the delete handle, onTop from every accepted down, and onEdit from
     * an accepted down while not in edit mode.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius = 12 * getResources().getDisplayMetrics().density;
    private Bitmap bitmap;
    private OperationListener operationListener;
    /**
     * setBitmap clears centred, but only onSizeChanged centres, so a bitmap set after the view has
     * its size keeps the current matrix until the size changes.
     */
    private boolean inEdit, centred;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        centred = false;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!centred && bitmap != null) {
            // In a 1080 by 1920 view, a 200 by 150 bitmap is moved to (440, 885).
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
            centred = true;
        }
    }

    /** The bitmap's corners on the view: top-left, top-right, bottom-right, bottom-left, then its centre. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] p = corners();
            paint.setColor(Color.WHITE);
            // Each corner joins the next; for i = 6 the modulo wraps to corner 0, closing the
            // outline.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
            }
            paint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], handleRadius, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p[4], p[5], handleRadius, paint);
        }
    }

    private boolean onHandle(float[] p, int i, float x, float y) {
        return Math.hypot(x - p[i], y - p[i + 1]) <= handleRadius;
    }

    private boolean onBitmap(float x, float y) {
        // Mapping the touch back through the inverse matrix tests it against the untransformed
        // bitmap rectangle, so scaling and rotation are covered; edges count as inside.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first, so it wins where the two handles overlap.
                if (inEdit && onHandle(p, 0, x, y)) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (inEdit && onHandle(p, 4, x, y)) {
                    mode = SCALE_ROTATE;
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                } else {
                    // Declining the down means this view gets none of the gesture, and views
                    // beneath can take it.
                    return false;
                }
                operationListener.onTop(this);
                if (!inEdit) {
                    operationListener.onEdit(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    float cx = p[8], cy = p[9];
                    // Scale is the ratio of the finger's distances from the centre, and the angle
                    // is the change in its direction from it: moving from 100 px right of the
                    // centre to 200 px right gives scale 2 and 0 degrees, while moving to 100 px
                    // below gives scale 1 and 90 degrees.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate(degrees, cx, cy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Set after every handled event, down included, so the first move measures from the down
        // point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
