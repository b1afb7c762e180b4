/*
 * Paints highlight backgrounds behind annotated caption text. When the text is Spanned and a
 * layout exists, onDraw shifts the canvas into layout coordinates and has TranscriptViewHelper
 * draw the backgrounds. It then restores the canvas and draws the text over them.
 */
package com.pelrarex.Base.meeting.closedcaptioning.transcriptview

import android.content.Context
import android.graphics.Canvas
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Customized Text view used to display Closed Captions with a highlighted effect
 * around partial sentences.
 *
 */
class TranscriptView : AppCompatTextView {

    private val helper: TranscriptViewHelper

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.textViewStyle) : super(context, attrs, defStyle) {

        val attrs = TranscriptViewAttributeReader(context, attrs)
        helper = TranscriptViewHelper(
            attrs.marginStart,
            attrs.marginEnd,
            attrs.backgroundDrawable,
            attrs.iconDrawable,
            attrs.dividerDrawable,
            attrs.borderDrawable
        )
    }

    override fun onDraw(canvas: Canvas) {
        (text as? Spanned)?.takeIf { layout != null }?.let {

            val x = totalPaddingLeft.toFloat()
            val y = totalPaddingTop.toFloat()

            val sCount = canvas.save()
            // Layout offsets are relative to the text area, so the padding is applied first.
            canvas.translate(x, y)

            try {
                helper.drawTranscript(canvas, it, layout)
            } finally {
                // Restored in finally so the shift never reaches super.onDraw.
                canvas.restoreToCount(sCount)
            }
        }
        super.onDraw(canvas)
    }
}
