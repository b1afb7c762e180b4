package com.pelrarex.Base.presentationlogic.util

import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.View
import android.view.animation.CycleInterpolator
import android.widget.ScrollView

class AnimationUtil {

    /**
     * Animates the given view with a shake animation
     * @param animationDuration the amount of time to do the animation in ms
     */
    fun shakeAnimation(view: View, animationDuration: Long) {
        val anim =
            ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 25f)
        anim.duration = animationDuration
        // Two cycles make the 0 to 25 px offset swing back and forth twice within the duration and
        // end at the starting position.
        anim.interpolator = CycleInterpolator(2f)
        anim.start()
    }

    /**
     * Animates the given view with y Translation animation
     * @param animationDuration - the amount of time to do the animation in ms
     * @param offSetPosition - offset position on Y axis
     */
    fun yTranslationAnimation(view: View, animationDuration: Long, offSetPosition: Float) {
        val anim =
            ObjectAnimator.ofFloat(view, "y", offSetPosition)
        anim.duration = animationDuration
        anim.start()
    }

    /**
     * Animates the given view for sliding with y Translation Property
     * @param fromPosition - source position of the View
     * @param toPosition - destination position of the View
     * @param duration - the amount of time to do the animation in ms
     */
    fun slideView(view: View, fromPosition: Float, toPosition: Float, duration: Long) {
        // This animates translation, which is relative to the view's layout position, unlike
        // yTranslationAnimation.
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromPosition, toPosition)
            .apply {
                this.duration = duration
            }
            .start()
    }

    /**
     * Smoothly scrolls [scrollView] until [view], one of its descendants, is fully in sight.
     */
    fun flowToView(scrollView: ScrollView, view: View) {
        val rect = Rect()
        view.getDrawingRect(rect)
        scrollView.offsetDescendantRectToMyCoords(view, rect)
        scrollView.smoothScrollTo(0, maxOf(0, rect.bottom - scrollView.height + scrollView.paddingBottom))
    }
}

/**
 * Shake duration in milliseconds.
 */
const val SHAKE_DURATION: Long = 300
