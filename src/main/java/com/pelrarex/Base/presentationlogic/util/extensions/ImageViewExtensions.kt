/*
 * Animates an ImageView's rotation between 0 and 180 degrees in either direction, over 200 ms by
 * default.
 */
package com.pelrarex.Base.presentationlogic.util.extensions

import android.animation.ObjectAnimator
import android.widget.ImageView

fun ImageView.rotate180ToZeroDegree(duration: Long = 200) {
    // The start angle is fixed, so a view at any other angle jumps to 180 before it turns.
    ObjectAnimator.ofFloat(
        this, "rotation", 180f, 0f
    ).apply {
        this.duration = duration
    }.start()
}

fun ImageView.rotateZeroTo180Degree(duration: Long = 200) {
    ObjectAnimator.ofFloat(
        this, "rotation", 0f, 180f
    ).apply {
        this.duration = duration
    }.start()
}
