/*
 * Converts between dp and pixels using the screen's dpi divided by the default 160 dpi, so one dp
 * equals one pixel at 160 dpi.
 */
package com.pelvatix.messaging.ui.emojikeyboard

import android.content.Context
import android.util.DisplayMetrics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

fun Float.convertDpToPixel(context: Context): Int {
    // At 480 dpi, 10f gives 30 pixels; toInt drops any fraction.
    return (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * this).toInt()
}

fun convertPixelsToDp(px: Float, context: Context): Dp {
    val density = context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
    return px / density * 1.dp
}
