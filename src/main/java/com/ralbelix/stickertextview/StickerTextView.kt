/*
 * Wraps an AppCompatTextView as the main view of a StickerView and forwards text, color, alpha,
 * gravity, shadow and typeface calls to it. Only getMainView creates the text view, and every
 * accessor except isEmpty dereferences it with !!, so they throw until getMainView has run.
 * Setting text and scaling both resize the sticker's layout params to the text's measured size
 * plus dimension padding. Toggling editing shows or hides the control items through the parent's
 * setControlItemsHidden.
 */
package com.ralbelix.stickertextview

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewDebug
import android.view.ViewGroup
import android.widget.FrameLayout

class StickerTextView : StickerView {


    @ViewDebug.ExportedProperty(category = "text")
    private var mText: CharSequence? = null

    private var textView: AppCompatTextView? = null


    /**
     * Defaults to true, and only setEditable changes it.
     */
    private var mEditable: Boolean = true


    constructor(context: Context) : super(context) {
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    }

    fun getText(): CharSequence {
        return textView!!.text
    }

    /**
     * Resizes this sticker to the text view's measured size plus fixed dimension padding.
     */
    fun setText(text: CharSequence) {
        textView!!.text = text
        mText = text


        val verticalPadding = resources.getDimensionPixelSize(R.dimen.idDimension)
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.width)

        // Measuring with UNSPECIFIED lets the text take its natural size; the results feed the
        // layout params below, so the sticker must already have layout params.
        textView!!.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Height adds the idDimension padding and width adds the width padding, each once, to the
        // measured size.
        layoutParams.height = textView!!.measuredHeight + verticalPadding
        layoutParams.width = textView!!.measuredWidth + horizontalPadding


    }


    fun getTvAlpha(): Float {
        return textView!!.getAlpha()
    }

    fun setTvAlpha(alpha: Float) {
        textView!!.setAlpha(alpha)
    }

    fun getGravity(): Int {
        return textView!!.getGravity()
    }

    fun setGravity(gravity: Int) {
        textView!!.setGravity(gravity)
    }

    fun getTextColor(): Int {
        return textView!!.getCurrentTextColor()
    }

    fun setTextColor(color: Int) {
        textView!!.setTextColor(color)
    }


    fun isVisible(): Boolean {
        return isVisible
    }

    fun setShadowLayer(radius: Float, dx: Float, dy: Float, color: Int) {
        textView!!.setShadowLayer(radius, dx, dy, color)
    }

    fun getFontPath(): String {
        return ""

    }

    /**
     * Set the typeface from assets
     */
    fun setFontPath(fontPath: String) {
        val typeface = Typeface.createFromAsset(context.assets, fontPath)

        textView!!.typeface = typeface
    }

    fun getEditable(): Boolean {
        return mEditable
    }

    fun setEditable(editable: Boolean) {
        mEditable = editable
        // When editable is false the control items are hidden, and when it is true they are shown
        // again.
        setControlItemsHidden(!getEditable())
    }


    /**
     * To check either the View is empty or not
     *
     * @return returns whether view is empty or not
     */
    fun isEmpty(): Boolean {
        // Unlike the other accessors, this checks for a missing text view and treats it as empty.
        return textView == null || textView!!.text == null || textView!!.text.length == 0
    }


    override fun onScaling(scaleUp: Boolean) {
        super.onScaling(scaleUp)

        // Example: masScaleX 300 gives densityValue 30, which falls in the below-40 band, so the
        // text size becomes 22.
        val densityValue = masScaleX / 10.0f


        // Each higher band subtracts a larger fixed offset from densityValue before applying it as
        // the text size in scaled pixels.
        if (densityValue < 20) {
            textView!!.textSize = densityValue - 5

        } else if (densityValue < 40) {
            textView!!.textSize = densityValue - 8

        } else if (densityValue < 80) {
            textView!!.textSize = densityValue - 10

        } else if (densityValue < 90) {
            textView!!.textSize = densityValue - 15

        } else if (densityValue < 100) {
            textView!!.textSize = densityValue - 20

        } else {
            textView!!.textSize = densityValue - 30
        }
        // The sticker takes the text's new size.
        setText(getText())


        Log.d("Kela", densityValue.toString())


    }

    override fun getMainView(): View {
        // Created once and then reused, so later calls return the same instance that every
        // accessor uses.
        if (textView == null) {
            textView = AppCompatTextView(context)
            textView!!.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return textView!!
    }


}
