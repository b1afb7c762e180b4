/*
 * Picasso transformation that crops a bitmap to its centered square, paints that square as a
 * circle through a bitmap shader, and optionally strokes a border ring on top.
 */
package com.rensatia.ui.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader

import com.squareup.picasso.Transformation

import kotlin.math.min

class CircleTransformation(private val borderWidth: Float, private val borderColor: Int) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val size = min(source.width, source.height)
        // Centered crop: a 400x300 source gives size 300, an x offset of 50 and a y offset of 0.
        val squaredBitmap = Bitmap.createBitmap(
            source,
            (source.width - size) / 2,
            (source.height - size) / 2,
            size,
            size
        )
        // Picasso expects the source to be recycled when a different bitmap is returned, and
        // createBitmap may return the source itself, so it is recycled only when a new bitmap was
        // made.
        if (squaredBitmap != source) {
            source.recycle()
        }

        val output = Bitmap.createBitmap(size, size, source.config)

        val canvas = Canvas(output)

        val radius = size / 2f

        val shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = shader
        paint.isAntiAlias = true

        canvas.drawCircle(radius, radius, radius, paint)

        squaredBitmap.recycle()

        if (borderWidth > 0) {
            val borderPaint = Paint()
            borderPaint.strokeWidth = borderWidth
            borderPaint.style = Paint.Style.STROKE
            borderPaint.color = borderColor
            borderPaint.isAntiAlias = true
            // The stroke is centered on the path, so shrinking the radius by half the width keeps
            // it inside: size 300 with width 4 draws radius 148, covering 146 to 150.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2, borderPaint)
        }

        return output
    }

    override fun key(): String {
        return "CircleTransformation"
    }
}
