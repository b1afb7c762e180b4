/*
 * Ends the right-swipe animation chain by calling doOnPrevious on the fragment's video layout view
 * model.
 */
package com.rensatia.ui.video.sequin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class RightSwipeFinalListener(val fragment: GalleryLayoutFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.videoLayoutViewModel.doOnPrevious()
    }
}
