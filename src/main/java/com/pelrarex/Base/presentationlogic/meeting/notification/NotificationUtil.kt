/*
 * Fades a view in and then out with one AnimatorSet per call, keeping each set in a shared list
 * until it ends so that clearAllOngoingAnimations can finish every running fade at once.
 */
package com.pelrarex.Base.presentationlogic.meeting.notification

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class NotificationUtil {

    private val animatorSets = arrayListOf<AnimatorSet>()

    fun clearAllOngoingAnimations() {
        // Iterates a copy because end() fires onAnimationEnd, which removes the set from
        // animatorSets while the loop is running.
        animatorSets.toList().forEach {
            if (it.isRunning) {
                it.end()
            }
        }
    }

    fun showNotification(
            view: View,
            animationTime: Long,
            animatorListenerAdapter: AnimatorListenerAdapter? = null,
    ) {
        val animatorSet = AnimatorSet()
        animatorSets.add(animatorSet)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animatorSets.remove(animatorSet)
            }
        })
        val animationIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                .apply {
                    duration = 250
                }
        val animationOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
                .apply {
                    // The hold between fades is animationTime minus both 250 ms fades, so the
                    // whole sequence lasts animationTime; e.g. 3000 gives 250 + 2500 + 250 ms.
                    startDelay = animationTime - 500
                    duration = 250
                }
        animatorSet.playSequentially(animationIn, animationOut)
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorListenerAdapter?.let {
            animatorSet.addListener(it)
        }
        animatorSet.start()
    }
}
