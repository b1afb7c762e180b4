/*
 * Resizes a dialog's window and changes only the dimensions that are passed as positive numbers.
 */
package com.pelrarex.Base.presentationlogic.util.extensions

import android.app.Dialog
import android.view.WindowManager

fun Dialog.updateDimension(
    height: Int = 0,
    width: Int = 0
) {
    val layoutParams = WindowManager.LayoutParams()
    // Copying the current attributes first keeps every other window setting. Zero, the default,
    // leaves that side unchanged.
    layoutParams.copyFrom(window?.attributes)
    if (height > 0) {
        layoutParams.height = height
    }
    if (width > 0) {
        layoutParams.width = width
    }
    window?.attributes = layoutParams
}
