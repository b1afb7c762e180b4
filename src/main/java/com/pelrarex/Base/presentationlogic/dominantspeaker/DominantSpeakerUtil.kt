/*
 * Wraps an injected AnimationUtil for the fades and owns one AnimatorSet that pulses two ripple
 * images. createPulseAnimation fills the set with four infinitely repeating animators and
 * runAnimation starts it. clearPulseAnimation ends the set and drops its listeners. show starts
 * the set before fading the view in, while hide only fades out. The same AnimatorSet instance is
 * reused by every call.
 */
package com.pelrarex.Base.presentationlogic.dominantspeaker

import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import com.rensatia.ui.util.AnimationUtil

class DominantSpeakerUtil (private val animationUtil: AnimationUtil){

    private val animatorSet = AnimatorSet()
    fun runAnimation(){
        animatorSet.start()
    }

    fun endFadeInAnim(){
        animationUtil.endFadeIn()
    }

    fun show(dominantSpeakerView: View, duration: Long, animatorListenerAdapter: AnimatorListenerAdapter){
        // Starts whatever pulse createPulseAnimation last configured, then fades the view in.
        runAnimation()
        animationUtil.fadeInAnimation(dominantSpeakerView, duration, animatorListenerAdapter)
    }

    fun hide(dominantSpeakerView: View, duration: Long, listenerAdapter: AnimatorListenerAdapter){
        animationUtil.fadeOutAnimation(dominantSpeakerView, duration, listenerAdapter)

    }

    fun endFadeOutAnim(){
        animationUtil.endFadeOut()
    }

    fun clearPulseAnimation() {
        // Only a running set is ended, so an idle set keeps its listeners, including any added in
        // createPulseAnimation.
        if (animatorSet.isRunning) {
            animatorSet.end()
            animatorSet.removeAllListeners()
        }
    }

    fun createPulseAnimation(rippleOne: ImageView, rippleTwo: ImageView?, animatorListenerAdapter: AnimatorListenerAdapter? = null) {
        // A running pulse is ended before it is set up again.
        if (animatorSet.isRunning) {
            animatorSet.end()
        }

        // With a single value, each holder animates from the ripple's current scale, so a ripple
        // at 1x grows to five times its size each cycle.
        val scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 5f)
        val scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 5f)
        val animator1 = ObjectAnimator.ofPropertyValuesHolder(rippleOne, scaleX1, scaleY1)
        animator1.repeatCount = ValueAnimator.INFINITE

        // Alpha goes from 1 to 0 so the ripple fades as it grows, and each restart makes it opaque
        // again.
        val alphaAnimator1 = ObjectAnimator.ofFloat(rippleOne, "alpha", 1f, 0f)
        alphaAnimator1.repeatCount = ValueAnimator.INFINITE

        // The second ripple grows only to three times its size, so it trails inside the first.
        val scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 3f)
        val scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 3f)
        val animator2 = ObjectAnimator.ofPropertyValuesHolder(rippleTwo, scaleX2, scaleY2)
        animator2.repeatCount = ValueAnimator.INFINITE

        val alphaAnimator2 = ObjectAnimator.ofFloat(rippleTwo, "alpha", 1f, 0f)
        alphaAnimator2.repeatCount = ValueAnimator.INFINITE

        // The set's duration of 1000 ms overrides each child's duration, so one grow-and-fade
        // cycle takes one second, and the interpolator likewise applies to all four children.
        animatorSet.duration = 1000
        animatorSet.interpolator = AccelerateDecelerateInterpolator()

        animatorListenerAdapter?.let {
            animatorSet.addListener(it)
        }

        animatorSet.playTogether(animator1, alphaAnimator1, animator2, alphaAnimator2)
    }
}
