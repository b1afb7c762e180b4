/*
 * Two callbacks for a subscription to the presenter state. DateClickAction updates the intro/outro
 * views of an EventPresenterIntroOutroFragment through its binding and the fragment's string and
 * progress helpers. TimeClickAction only logs stream errors, and all callers share its one
 * INSTANCE. DateClickAction returns at once when the fragment has no view, so states that arrive
 * after the view is gone change nothing.
 */
package com.pelrarex.Base.presentationlogic.event.introoutro

import android.view.View
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventPresneterIntroOutroBinding
import com.pelrarex.Base.presentationlogic.event.EventPresenterState
import timber.log.Timber

/**
 * Shows the intro card (with its progress bar) or the outro card for the presenter's state and
 * hides the screen in every other state.
 */
class DateClickAction(
    private val binding: EventPresneterIntroOutroBinding,
    private val fragment: EventPresenterIntroOutroFragment
) : (EventPresenterState) -> Unit {
    override fun invoke(state: EventPresenterState) {
        // States delivered while the fragment has no view are ignored, so the binding and
        // getString are not used after the view is destroyed.
        if (fragment.view == null) return
        when (state) {
            EventPresenterState.Intro -> {
                binding.introOutroRootLayout.visibility = View.VISIBLE
                fragment.setIntroOutroText(fragment.getString(R.string.event_intro_title), fragment.getString(R.string.event_intro_text))
                binding.progressBar.visibility = View.VISIBLE
                // Only the intro state shows the progress bar and calls showProgress. The outro
                // shows the same root layout with the bar gone.
                fragment.showProgress()
            }
            EventPresenterState.Outro -> {
                binding.introOutroRootLayout.visibility = View.VISIBLE
                fragment.setIntroOutroText(fragment.getString(R.string.event_outro_title), fragment.getString(R.string.event_outro_text))
                binding.progressBar.visibility = View.GONE
            }
            else -> binding.introOutroRootLayout.visibility = View.GONE
        }
    }
}

/** Logs errors of the presenter state stream. */
class TimeClickAction private constructor() : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.tag("EventPresenterIntroOutroFragment").e(t, "Error observing the presenter state")
    }

    companion object {
        @JvmField
        val INSTANCE = TimeClickAction()
    }
}
