/*
 * Defines an animator listener whose end callback does nothing.
 */
package com.rensatia.ui.video.sequin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

private class OnActionMoveAnimationEndListener2 : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
    }
}
