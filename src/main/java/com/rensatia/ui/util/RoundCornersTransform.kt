/*
 * Picasso transformation that redraws a bitmap as a rounded rectangle inset by a margin, leaving
 * the rest of a same-size ARGB_8888 output transparent.
 */
package com.rensatia.ui.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.squareup.picasso.Transformation

class RoundCornersTransform(private val radius: Int, private val margin: Int) : Transformation {

    /**
     * The key includes radius and margin, so each combination is cached separately.
     */
    override fun key(): String = "rounded(r=$radius, m=$margin)"
    override fun transform(source: Bitmap): Bitmap {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val output =
            Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val width = source.width
        val height = source.height
        val canvas = Canvas(output)
        // A 200x100 source with margin 10 fills the rectangle from (10,10) to (190,90).
        canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat()), radius.toFloat(), radius.toFloat(), paint)
        if (source != output) {
            source.recycle()
        }
        return output
    }
}
