package com.rensatia.ui.customviews

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** Shows a participant's initials centred in a filled circle (the audio-only tile's avatar). */
open class CircularNameHolder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        if (background == null) {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(DEFAULT_CIRCLE_COLOR)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keep the holder square so the background stays a circle.
        val side = maxOf(measuredWidth, measuredHeight)
        setMeasuredDimension(side, side)
    }

    private companion object {
        const val DEFAULT_CIRCLE_COLOR = 0xFF5A6B7B.toInt()
    }
}
