/*
 * Extensions on Context that query system services for device state: whether touch exploration is
 * on, and the screen's width-to-height ratio.
 */
package com.rensatia.utils.extensions

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager

val Context.isTalkBackActive: Boolean
    get() = (getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isTouchExplorationEnabled

/**
 * Given its own JVM name so it does not clash with the property getter, which also compiles to
 * isTalkBackActive.
 */
@JvmName("isTalkBackActiveNow")
fun Context.isTalkBackActive(): Boolean = isTalkBackActive

val Context.deviceAspectRatio: Double
    get() {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val displayMetrics = DisplayMetrics()
        windowManager!!.defaultDisplay.getMetrics(displayMetrics)
        // Example: a 1080 by 2400 pixel display gives 0.45.
        return displayMetrics.widthPixels.toDouble() / displayMetrics.heightPixels
    }
