/*
 * Draws MAX_BARS vertical bars of rising height, lighting the first numberOfBars in white and the
 * rest in gray; each status change sets the count and redraws.
 */
package com.pelrarex.Base.presentationlogic.meeting.settings

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.rensatia.media.events.MediaConnectivityStatus

/**
 * Signal-strength bars of the in-meeting header: all bars lit while media flows, none while it is
 * interrupted.
 */
class ConnectionBarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var numberOfBars: Int = 0
        private set

    private val litPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }

    fun setNumberOfConnectionBars(status: MediaConnectivityStatus) {
        // The when covers both statuses, so either all bars or none are lit; contentDescription
        // then reads 4/4 or 0/4.
        numberOfBars = when (status) {
            MediaConnectivityStatus.Resumed -> MAX_BARS
            MediaConnectivityStatus.Interrupted -> 0
        }
        contentDescription = "$numberOfBars/$MAX_BARS"
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Bars and gaps share the width equally: four bars and three gaps make seven slots, so a
        // 70 px view gives 10 px bars starting at 0, 20, 40 and 60.
        val barWidth = width / (MAX_BARS * 2f - 1f)
        for (i in 0 until MAX_BARS) {
            val left = i * barWidth * 2f
            // Bar i reaches (i+1)/MAX_BARS of the height; with height 40, bar 0 spans 30 to 40 and
            // bar 3 the full height.
            val top = height - height * (i + 1f) / MAX_BARS
            canvas.drawRect(left, top, left + barWidth, height.toFloat(), if (i < numberOfBars) litPaint else dimPaint)
        }
    }

    companion object {
        const val MAX_BARS = 4
    }
}
