/*
 * Turns one- and two-finger touches on an ImageView into translate, pinch-zoom and rotate changes
 * to a Matrix, which is pushed to the view after every handled event. A down event snapshots the
 * current matrix, and moves rebuild the matrix from that snapshot plus the total gesture offset,
 * so changes are not accumulated per move. A second finger more than 10 pixels away switches to
 * zoom mode, resnapshots the matrix and records the starting spacing and midpoint. Any pointer
 * down also records the starting angle. Lifting any finger stops further changes until the next
 * down.
 */
package com.taldavik.celebrityphotoeditor

import android.graphics.Matrix
import android.graphics.PointF
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

class ImageViewHandler(private val imageView: ImageView) : View.OnTouchListener{

    private val imageMatrix = Matrix()
    /**
     * Matrix captured at the start of a drag or zoom; moves reset to it before applying their
     * offset.
     */
    private val saveImageMatrix = Matrix()
    private val startPoint = PointF();
    private val midPoint = PointF();
    /**
     * Only checked for null: non-null marks an active two-finger gesture, which enables rotation.
     */
    private var lastEvent: FloatArray? = null
    private var oldDist: Float = 0f
    private var newRotation: Float = 0f
    private var oldRotation: Float = 0f
    private var inputMode: Int = INPUT_MODE_DRAG

    companion object {
        const val ACTION_MOVE = 0
        const val ACTION_ERASE = 1
        const val ACTION_REPAIR = 2
        const val ACTION_FLIP = 3
        const val ACTION_NONE = -1;
        const val INPUT_MODE_DRAG = 0
        const val INPUT_MODE_ZOOM = 1
        const val INPUT_MODE_NONE = -1
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        Log.d("MASOOM","TOUCH HANDLER")
        //handle touch events here
        when (event!!.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_POINTER_UP ,MotionEvent.ACTION_UP-> {
                inputMode = INPUT_MODE_NONE
                lastEvent = null
            }
            MotionEvent.ACTION_DOWN -> {
                saveImageMatrix.set(imageMatrix);
                startPoint.set(event.x, event.y)
                inputMode = INPUT_MODE_DRAG
                lastEvent = null
            }
            MotionEvent.ACTION_MOVE -> {
                if (inputMode == INPUT_MODE_DRAG) {
                    imageMatrix.set(saveImageMatrix)
                    // Example: down at (100, 100) and a move to (130, 90) translate the snapshot
                    // by (30, -10).
                    val dx = event.x - startPoint.x
                    val dy = event.y - startPoint.y
                    imageMatrix.postTranslate(dx, dy)
                } else if (inputMode == INPUT_MODE_ZOOM) {
                    val newDist = spacing(event)
                    // Example: fingers moving from 100 to 150 pixels apart scale the snapshot by
                    // 1.5 about the midpoint recorded at pointer down.
                    if (newDist > 10f) {
                        imageMatrix.set(saveImageMatrix)
                        val scale = newDist / oldDist
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    if (lastEvent != null && event.pointerCount == 2) {
                        newRotation = rotation(event)
                        // Angle change since pointer down, applied on top of the scaled matrix.
                        val rfactor = newRotation - oldRotation
                        val values = FloatArray(9)
                        imageMatrix.getValues(values)
                        val tx = values[Matrix.MTRANS_X]
                        val ty = values[Matrix.MTRANS_Y]
                        val sx = values[Matrix.MSCALE_X]
                        // The pivot is the current translation plus half the view size times the x
                        // scale, which is used for both axes; width / 2 is integer division.
                        val xc = imageView.width / 2 * sx
                        val yc = imageView.height / 2 * sx
                        imageMatrix.postRotate(rfactor, tx + xc, ty + yc)
                    }
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                oldDist = spacing(event)
                if (oldDist > 10f) {
                    saveImageMatrix.set(imageMatrix)
                    midPoint(midPoint, event)
                    inputMode = INPUT_MODE_ZOOM
                }
                lastEvent = FloatArray(4)
                lastEvent!![0] = event.getX(0)
                lastEvent!![1] = event.getX(1)
                lastEvent!![2] = event.getX(0)
                lastEvent!![3] = event.getX(1)
                // Baseline angle that later moves subtract from.
                oldRotation = rotation(event)
            }
            else -> return false
        }
        imageView.setImageMatrix(imageMatrix)
        return true
    }

    /**
     * Calculate the degree to be rotated by.
     *
     * @param event
     * @return Degrees
     */
    private fun rotation(event: MotionEvent): Float {
        val delta_x = (event.getX(0) - event.getX(1)).toDouble()
        val delta_y = (event.getY(0) - event.getY(1)).toDouble()
        // atan2 of the vector from the second pointer to the first gives -180 to 180 degrees; the
        // first pointer directly right of the second gives 0.
        val radians = Math.atan2(delta_y, delta_x)
        return Math.toDegrees(radians).toFloat()
    }

    /**
     * Calculate the mid point of the first to second MotionEvent and store it in the given point.
     *
     * @param point
     * @param event
     */
    private fun midPoint(point: PointF, event: MotionEvent) {
        val x = event.getX(0) + event.getX(1)
        val y = event.getY(0) + event.getY(1)
        point.set(x / 2, y / 2)
    }

    /**
     * Determine the space between the first two fingers
     *
     * @param event
     * @return Float
     */
    private fun spacing(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        // Straight-line distance between the first two pointers in pixels, so the event must carry
        // at least two pointers.
        return Math.sqrt((x * x + y * y).toDouble()).toFloat()
    }

}
