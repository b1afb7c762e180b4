/*
 * Ends the left-swipe animation chain by calling doOnNext on the fragment's video layout view
 * model.
 */
package com.rensatia.ui.video.sequin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class LeftSwipeFinalListener(val fragment: GalleryLayoutFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.videoLayoutViewModel.doOnNext()
    }
}
