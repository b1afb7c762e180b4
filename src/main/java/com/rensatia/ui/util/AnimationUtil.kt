/*
 * Runs alpha and translationY property animations on views and keeps at most one live animator per
 * kind: slide, fade-in, fade-out and blink. Each start method first ends the previous animator of
 * its own kind, then starts the new one and stores it so the matching end method can stop it
 * later. Animators of different kinds do not end each other, so a fade and a blink on the same
 * view both drive its alpha.
 */
package com.rensatia.ui.util

import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

class AnimationUtil {

    private var fadeInAnimator: ObjectAnimator? = null
    private var fadeOutAnimator: ObjectAnimator? = null
    private var blinkAnimator: ObjectAnimator? = null
    private var slideAnimator: ObjectAnimator? = null

    fun slideView(view: View, fromPosition: Float, toPosition: Float, duration: Long) {
        // Ending the old slide first makes it jump to its final position instead of running
        // alongside the new one on the same view.
        endSlide()
        val animator = ObjectAnimator.ofFloat(view, "translationY", fromPosition, toPosition)
        animator.duration = duration
        animator.start()
        slideAnimator = animator
    }

    fun fadeInAnimation(viewToFadeIn: View, duration: Long, animatorListenerAdapter: AnimatorListenerAdapter) {
        // Fade-in always starts from alpha 0, whatever the view's current alpha is.
        endFadeIn()
        val animator = ObjectAnimator.ofFloat(viewToFadeIn, "alpha", 0f, 1f)
        animator.duration = duration
        animator.addListener(animatorListenerAdapter)
        animator.start()
        fadeInAnimator = animator
    }

    fun fadeOutAnimation(viewToFadeOut: View, duration: Long, animatorListenerAdapter: AnimatorListenerAdapter) {
        endFadeOut()
        val animator = ObjectAnimator.ofFloat(viewToFadeOut, "alpha", 1f, 0f)
        animator.duration = duration
        animator.addListener(animatorListenerAdapter)
        animator.start()
        fadeOutAnimator = animator
    }

    fun blinkAnimation(viewToBlink: View, duration: Long, fromAlpha: Float, toAlpha: Float) {
        endBlink()
        val animator = ObjectAnimator.ofFloat(viewToBlink, "alpha", fromAlpha, toAlpha)
        animator.duration = duration
        // Infinite repeats in REVERSE mode swing alpha from fromAlpha to toAlpha and back until
        // endBlink is called.
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.start()
        blinkAnimator = animator
    }

    fun endSlide() {
        slideAnimator?.end()
        slideAnimator = null
    }

    fun endBlink() {
        blinkAnimator?.end()
        blinkAnimator = null
    }

    fun endFadeIn() {
        fadeInAnimator?.end()
        fadeInAnimator = null
    }

    fun endFadeOut() {
        fadeOutAnimator?.end()
        fadeOutAnimator = null
    }
}
