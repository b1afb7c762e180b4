/*
 * A span that draws and measures text with a given Typeface object rather than a font family name.
 * It fakes any bold or italic that the paint's previous typeface had but the new one lacks.
 */
package com.pelrarex.Base.presentationlogic.util

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class TypeFaceSpanUtil(family: String?, newType: Typeface) : TypefaceSpan(family) {
    private val typeface: Typeface = newType

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, typeface)
    }

    /**
     * Measuring with the same typeface used for drawing keeps the computed text width in line with
     * what is drawn.
     */
    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, typeface)
    }

    companion object {
        private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
            val oldStyle: Int
            val old: Typeface? = paint.typeface
            oldStyle = old?.style ?: 0
            // Styles the old typeface had but the new one lacks are faked on the paint
            val fake = oldStyle and tf.style.inv()
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = tf
        }
    }
}
