/*
 * Sizes and renders QR codes: getQrDimension takes 90% of the screen's shorter side, and
 * generateQRCodeBitmap encodes text into a square bitmap of the given size, painting each module
 * in the foreground or background colour.
 */
package com.pelrarex.Base.presentationlogic.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.WindowManager

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

import timber.log.Timber

object QrCodeUtil {

    fun getQrDimension(activity: Activity): Int {
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        val height = metrics.heightPixels
        val width = metrics.widthPixels

        var qrDimension = if (width < height) width else height
        // Integer arithmetic truncates, e.g. a shorter side of 1080 gives 972.
        qrDimension = qrDimension * 9 / 10

        return qrDimension
    }

    fun generateQRCodeBitmap(
        encodeText: String?,
        qrCodeDimension: Int,
        colorFg: Int,
        colorBg: Int,
    ): Bitmap {
        var bitmap: Bitmap
        try {
            val writer = QRCodeWriter()
            // Requested size is square, so the matrix is used as the same size as the bitmap.
            val bitMatrix = writer.encode(encodeText, BarcodeFormat.QR_CODE, qrCodeDimension, qrCodeDimension)
            bitmap = Bitmap.createBitmap(qrCodeDimension, qrCodeDimension, Bitmap.Config.ARGB_8888)
            for (i in 0 until bitMatrix.height) {
                for (j in 0 until bitMatrix.width) {
                    // BitMatrix.get takes (x, y), so j is the column and i the row.
                    if (bitMatrix.get(j, i)) {
                        bitmap.setPixel(j, i, colorFg)
                    } else {
                        bitmap.setPixel(j, i, colorBg)
                    }
                }
            }
        } catch (e: Exception) {
            Timber.tag("QrCodeUtil").e("Error occurred in generateQRCodeBitmap ${e.stackTraceToString()}")
            // Any encoding or bitmap failure yields a same-size bitmap with no QR pattern drawn
            // instead of throwing.
            bitmap = Bitmap.createBitmap(qrCodeDimension, qrCodeDimension, Bitmap.Config.ARGB_8888)
        }
        return bitmap
    }
}
