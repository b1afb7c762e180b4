/*
 * For each Annotation whose value is "transcript", finds its start and end lines and its padded x
 * bounds from the Layout. It passes them to one of two lazily built renderers: a single-drawable
 * span for annotations on one line, or a three-segment span for ones that wrap.
 */
package com.pelrarex.Base.meeting.closedcaptioning.transcriptview

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.Annotation
import android.text.Layout
import android.text.Spanned
import app.captions.pubnub.span.PaddedLineSpan
import app.captions.pubnub.span.SingleDrawableSpan
import app.captions.pubnub.span.ThreeSegmentSpan

class TranscriptViewHelper(
        marginStart: Int, verticalPadding: Int,
        drawable: Drawable, drawableLeft: Drawable, drawableMid: Drawable, drawableRight: Drawable
) {
    private val horizontalPadding = marginStart

    /**
     * Lazy, so each renderer is built only when an annotation first needs it.
     */
    private val singleLineRenderer: PaddedLineSpan by lazy {
        SingleDrawableSpan(horizontalPadding, verticalPadding, drawable)
    }

    private val multiLineRenderer: PaddedLineSpan by lazy {
        ThreeSegmentSpan(horizontalPadding, verticalPadding, drawableLeft, drawableMid, drawableRight)
    }

    /**
     * Draws the highlighted backgrounds behind the "transcript" annotations of [text].
     */
    fun drawTranscript(canvas: Canvas, text: Spanned, layout: Layout) {
        // Draw background for Annotation.
        text.getSpans(0, text.length, Annotation::class.java).forEach {
            if (it.value == "transcript") {
                val start = text.getSpanStart(it)
                val end = text.getSpanEnd(it)
                val startLine = layout.getLineForOffset(start)
                val endLine = layout.getLineForOffset(end)
                // Paragraph direction is 1 or -1, so the start moves outward against the reading
                // direction: an LTR start of 120 with padding 8 gives 112, and RTL gives 128.
                val startX = (layout.getPrimaryHorizontal(start) + layout.getParagraphDirection(startLine) * -1 * horizontalPadding).toInt() // start
                // The end moves the other way: an LTR end of 300 becomes 308.
                val endX = (layout.getPrimaryHorizontal(end) + (layout.getParagraphDirection(endLine) * horizontalPadding)).toInt()
                if (startLine == endLine) {
                    singleLineRenderer.drawBackground(canvas, layout, startLine, endLine, startX, endX)
                } else {
                    multiLineRenderer.drawBackground(canvas, layout, startLine, endLine, startX, endX)
                }
            }
        }
    }
}
