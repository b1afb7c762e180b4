/*
 * Shows a title, a description and a progress bar that fills from 0 to 100 over the view model's
 * intro duration, while presenter state changes are observed on the UI scheduler. The running
 * animator is kept in a field so that repeated showProgress calls do not restart a fill already in
 * progress.
 */
package com.pelrarex.Base.presentationlogic.event.introoutro

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.pelrarex.Base.databinding.EventPresneterIntroOutroBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventPresenterIntroOutroFragment : BaseFragment<EventPresneterIntroOutroBinding>() {

    private val viewModel: EventPresenterIntroOutroViewModel by viewModel()
    /**
     * Null when no fill is running; set by showProgress and cleared when the fill ends or in
     * onDestroyView.
     */
    private var progressAnimator: ValueAnimator? = null
    companion object {
        fun newInstance() = EventPresenterIntroOutroFragment()
    }
    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(EventPresneterIntroOutroBinding.inflate(inflater, container, false))
    }

    /**
     * A null title or description leaves the matching text view empty.
     */
    internal fun setIntroOutroText(title: String?, description: String?) {
        viewBinding.introOutroTitle.text = title
        viewBinding.introOutroDescription.text = description
    }
    override fun onDestroyView() {
        // Cancelling also ends the animator, so its end listener runs before the field is nulled
        // here.
        progressAnimator?.cancel()
        progressAnimator = null
        super.onDestroyView()
    }
    internal fun showProgress() {
        // A new fill starts only when no animator exists or the stored one has not started; a call
        // made during a running fill is ignored.
        if (progressAnimator == null || progressAnimator?.isStarted != true){
            progressAnimator = ObjectAnimator.ofInt(viewBinding.progressBar, "progress", 0, 100).apply {
                duration = viewModel.introDuration
                interpolator = LinearInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    // Clearing the field lets the next showProgress call start a fresh fill from
                    // 0.
                    override fun onAnimationEnd(animation: Animator) { progressAnimator=null}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
            progressAnimator?.start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added to disposable so this subscription is dropped together with the fragment's other
        // subscriptions.
        viewModel.eventPresenterState.subscribe(
            bjnScheduler.applyUIScheduler(),
            DateClickAction(viewBinding, this),
            TimeClickAction.INSTANCE
        ).addTo(disposable)
    }

}
