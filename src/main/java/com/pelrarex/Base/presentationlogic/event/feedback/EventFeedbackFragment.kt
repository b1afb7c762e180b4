/*
 * Shows a rating screen where tapping a numbered rating view selects it and every lower one,
 * reveals the submit group, and submit passes the selected view's text to the view model. The view
 * model's UI state drives navigation: Loading shows the post-feedback dialog through the
 * navigator, and Success marks that dialog completed and closes the screen after a one-second
 * timer. The chosen rating survives configuration changes by saving its text and matching it
 * against the rating views when the view is recreated. Click and timer subscriptions are added to
 * the base class's disposable.
 */
package com.pelrarex.Base.presentationlogic.event.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.rensatia.ui.util.extensions.hideKeyboard
import com.rensatia.ui.util.extensions.isLandscape
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventFeedbackBinding
import com.pelrarex.Base.presentationlogic.feedback.FeedbackUiState
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventFeedbackFragment : BaseFragment<EventFeedbackBinding>() {

    companion object {
        fun newInstance(): EventFeedbackFragment {
            return EventFeedbackFragment()
        }
        /**
         * Bundle key for the selected rating's text, written in onSaveInstanceState and read back
         * in onViewCreated.
         */
        private const val KEY_SELECTED_RATING = "selectedRating"
    }

    /**
     * The most recently tapped or restored rating view; its text is both the submitted value and
     * the upper bound for highlighting, and it stays null until a selection is made.
     */
    private var selectedRatingView: TextView? = null

    /**
     * Held as the Lazy delegate, so the view model is only resolved when value is first read in a
     * callback.
     */
    private val eventFeedbackViewModelLazy = viewModel<EventFeedbackViewModel>()

    private val eventFeedbackNavigatorLazy = inject<EventFeedbackNavigator>()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(EventFeedbackBinding.inflate(inflater, container, false))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs when the fragment itself is destroyed, not only its view, so the view model reset
        // happens once per fragment instance.
        eventFeedbackViewModelLazy.value.resetJoinMeetingCluster()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With no selection, toString on the null text stores the string "null", which the restore
        // step then compares against the rating views' texts.
        outState.putString(KEY_SELECTED_RATING, selectedRatingView?.text.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paints the status bar white and switches to dark status bar icons so they stay readable
        // on it.
        activity?.window?.let { it.statusBarColor = ContextCompat.getColor(requireContext(), R.color.white) }
        activity?.window?.let { WindowCompat.getInsetsController(it, view).isAppearanceLightStatusBars = true }

        // Back press is tracked as a skip and then leaves through the same close path as the close
        // button.
        onBackPressed {
            hideKeyboard()
            analyticsManager.trackEvent("eventFeedbackSkipped")
            eventFeedbackNavigatorLazy.value.onBackPress(activity)
        }

        activity?.let {
            if (it.isTablet() && it.isLandscape()) {
                // Tablets in landscape allow up to 11 rating items per row in the flow.
                viewBinding.ratingBar.setMaxElementsWrap(11)
            }
        }

        viewBinding.ratingBar.referencedIds.forEach {
            val view = viewBinding.eventFeedbackScreen.findViewById<TextView>(it)
            // Clearing every view first means only the new rating and those below it end up
            // highlighted, so picking 4 after 8 shrinks the range.
            view.onClick {
                resetRating()
                view.isSelected = true
                selectedRatingView = view
                highlightSelectedRatings()
                viewBinding.grpSubmit.visible()
            }.addTo(disposable)
        }

        viewBinding.btnSubmitFeedback.onClick {
            hideKeyboard()
            // The rating is submitted as text, so the view model receives for example "7" rather
            // than a number.
            eventFeedbackViewModelLazy.value.submitFeedback(selectedRatingView?.text.toString())
        }.addTo(disposable)
        viewBinding.ivCloseEventFeedBackScreen.onClick {
            hideKeyboard()
            eventFeedbackNavigatorLazy.value.onFeedbackClose(activity)
        }.addTo(disposable)

        // Handle selection restoration after configuration change
        savedInstanceState?.getString(KEY_SELECTED_RATING)?.let { savedRatingText ->
            val savedRatingId = viewBinding.ratingBar.referencedIds.firstOrNull {
                // Matches the first rating view whose text equals the saved text; if none matches,
                // no selection is restored and the submit group is left as it was.
                val view = viewBinding.eventFeedbackScreen.findViewById<TextView>(it)
                view.text.toString() == savedRatingText
            }
            savedRatingId?.let {
                val savedTextView = viewBinding.eventFeedbackScreen.findViewById<TextView>(it)
                savedTextView.isSelected = true
                selectedRatingView = savedTextView
                highlightSelectedRatings()
                viewBinding.grpSubmit.visible()
            }
        }

        // The shown event is tracked only on first creation, not after recreation.
        if (savedInstanceState == null) {
            analyticsManager.trackEvent("eventFeedbackShown")
        }

        // Observed with the view lifecycle owner so updates stop when the view is destroyed;
        // states other than Loading and Success are ignored.
        eventFeedbackViewModelLazy.value.eventFeedbackUiState.observe(viewLifecycleOwner) { action ->
            when (action) {
                is FeedbackUiState.Loading -> eventFeedbackNavigatorLazy.value.onFeedbackSubmitted(activity)
                is FeedbackUiState.Success -> handlePostFeedback()
                else -> {}
            }
        }
    }

    /**
     * Marks the view at each index from the selected value down to 0, which relies on each view's
     * text equalling its position in referencedIds; for example text "3" selects indices 3, 2, 1
     * and 0.
     */
    private fun highlightSelectedRatings() {
        val selectedRating = selectedRatingView?.text.toString().toInt()
        for (i in selectedRating downTo 0) {
            val indexView = viewBinding.eventFeedbackScreen.findViewById<TextView>(viewBinding.ratingBar.referencedIds[i])
            indexView.isSelected = true
        }
    }

    /**
     * Tells the post-feedback dialog the submission completed, then waits one second on the main
     * thread before closing; the error branch closes too, so the screen is left either way.
     */
    private fun handlePostFeedback() {
        activity?.let { eventFeedbackNavigatorLazy.value.onFeedbackCompleted(it) }
        // Leave the screen shortly after the completion state is shown
        disposable += Single.timer(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                eventFeedbackNavigatorLazy.value.onFeedbackClose(activity)
            }, {
                eventFeedbackNavigatorLazy.value.onFeedbackClose(activity)
            })
    }

    /**
     * Clears the selected state of all rating views without changing selectedRatingView.
     */
    private fun resetRating() {
        viewBinding.ratingBar.referencedIds.forEach {
            viewBinding.eventFeedbackScreen.findViewById<TextView>(it).isSelected = false
        }
    }
}
