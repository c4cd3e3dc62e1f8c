package com.ralbelix.stickertextview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A sticker that shows the view from getMainView inside a border, with a delete control at the top-left corner
 * and a scale control at the bottom-right one. A finger on the main view drags the whole sticker; a drag on the
 * scale control changes masScaleX and calls onScaling.
 */
abstract class StickerView : FrameLayout {

    /**
     * The sticker's scale figure in pixels: a drag on the scale control adds the distance moved. It starts at 240,
     * which StickerTextView's bands turn into text size 16 on the first step.
     */
    @JvmField
    protected var masScaleX = 240f

    /** True while the control items show. */
    @JvmField
    protected var isVisible = true

    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.GRAY
        strokeWidth = 2f
    }
    /** The side of each control item, in pixels. */
    private val controlSize = (24 * resources.displayMetrics.density).toInt()
    private lateinit var controlItems: Array<View>
    /**
     * Shared by the drag and the scale control; every event stores its raw point, so a move
     * measures from the previous event of the same gesture.
     */
    private var lastX = 0f
    private var lastY = 0f

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    protected abstract fun getMainView(): View

    protected open fun onScaling(scaleUp: Boolean) {
    }

    fun setControlItemsHidden(isHidden: Boolean) {
        isVisible = !isHidden
        invalidate()
        for (item in controlItems) {
            item.visibility = if (isHidden) View.INVISIBLE else View.VISIBLE
        }
    }

    /** The border runs through the middle of the control items while they show. */
    override fun dispatchDraw(canvas: Canvas) {
        val inset = controlSize / 2f
        if (isVisible) {
            canvas.drawRect(inset, inset, width - inset, height - inset, borderPaint)
        }
        // The border goes down before the children, so the control items and main view cover it
        // where they overlap.
        super.dispatchDraw(canvas)
    }

    /**
     * Called from each constructor body, which runs after the property initializers, so
     * controlSize is already set; getMainView still runs before any subclass initializer.
     */
    private fun init() {
        val mainView = getMainView()
        // Margins of one control size leave room for the corner controls: at density 2 that is 48
        // px on each side, and the border at 24 px runs through the controls' middle.
        addView(mainView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(controlSize, controlSize, controlSize, controlSize)
        })
        val delete = control(Color.RED, Gravity.TOP or Gravity.LEFT)
        // Removes the whole sticker from its parent; nothing else is told.
        delete.setOnClickListener { (parent as? ViewGroup)?.removeView(this) }
        val scale = control(Color.BLUE, Gravity.BOTTOM or Gravity.RIGHT)
        controlItems = arrayOf(delete, scale)

        mainView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                // Raw screen coordinates, because the view moves under the finger and its own
                // coordinates would shift with every move.
                x += event.rawX - lastX
                y += event.rawY - lastY
            }
            lastX = event.rawX
            lastY = event.rawY
            // Taking ACTION_DOWN is what makes the later moves of the gesture arrive.
            true
        }
        scale.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                // Moving right and down both grow the scale: 10 px right and 5 px up gives 5. A
                // zero distance reports scaling down.
                val distance = event.rawX - lastX + event.rawY - lastY
                masScaleX += distance
                onScaling(distance > 0)
            }
            lastX = event.rawX
            lastY = event.rawY
            true
        }
    }

    private fun control(color: Int, gravity: Int): View {
        val control = View(context)
        control.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
        addView(control, LayoutParams(controlSize, controlSize, gravity))
        return control
    }
}
