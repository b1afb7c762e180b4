package com.pelrarex.Base.presentationlogic.event.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback

import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.EventPollBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.container.EventAction
import com.pelrarex.Base.presentationlogic.event.container.InEventViewModel
import com.pelrarex.Base.presentationlogic.util.WebViewUtil

import io.reactivex.rxjava3.kotlin.plusAssign

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

/**
 * Shows the event poll in a web view. The fragment is hidden rather than removed, both by back
 * press and by the close button.
 */
class EventPollFragment : BaseFragment<EventPollBinding>() {

    /**
     * The instance of InEventViewModel of type Lazy
     * managed at the scope of the host activity.
     */
    private val inEventViewModel: InEventViewModel by activityViewModel()

    /**
     * The instance of EventPollViewModel of type Lazy
     * managed at the scope of the Fragment.
     */
    private val pollViewModel: EventPollViewModel by viewModel()

    /**
     * The instance of [WebViewUtil] of type Lazy
     * managed at the scope of the Fragment.
     */
    private val webViewUtil: WebViewUtil by inject()

    /**
     * The instance of [PollOrQnAUtil] of type Lazy
     * managed at the scope of the Event scope.
     */
    private val pollOrQnAUtil by lazy {
        // Resolved on first use from the named event scope, so that scope must already be open
        // when the fragment first hides itself.
        getKoin().getScope("InEventScopeId").get<PollOrQnAUtil>()
    }

    /**
     * Handle back press from this fragment by hiding it.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(!isHidden) {
        // Built with the hidden state at construction; onHiddenChanged keeps it in step
        // afterwards.
        override fun handleOnBackPressed() {
            hidePollFragment()
        }
    }

    /**
     * Hide the poll fragment.
     */
    private fun hidePollFragment() {
        Timber.tag(LOG_TAG).i("Hiding the poll fragment")
        pollOrQnAUtil.hide(this)

        // Reset the event action observable.
        inEventViewModel.resetEventAction()
    }

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(EventPollBinding.inflate(inflater, container, false))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // The callback is live only while the fragment is visible, so a back press while it is
        // hidden falls through to the next handler instead of hiding it again.
        backPressedCallback.isEnabled = hidden.not()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Register for back press callbacks.
        onBackPressed(backPressedCallback)

        // Call the web view utility to update the poll view settings.
        webViewUtil.pollAndQnASettings(viewBinding.wvPoll)

        // Both poll streams are null when the client has no event poll manager; nothing is then
        // subscribed and the web view stays blank.
        pollViewModel.pollUrl?.subscribe(bjnScheduler.applyUIScheduler(),::observePollUrl,::observePollUrlError)?.let { disposable.add(it) }
        // Observe the poll web updates.
        pollViewModel.pollWebUpdates?.compose(bjnScheduler.applyUIScheduler())
            ?.subscribe(::observePollWebUpdates, { throwable: Throwable -> observePollWebUpdateError(throwable) })
            ?.let { disposable.add(it) }

        // Subscribe and observe the event actions.
        disposable += inEventViewModel.eventActionObservable
            .rxObservable
            .filter { eventAction: EventAction? -> eventAction is EventAction.Poll }
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe(::observeDisplayPollWebPageAction, ::observeDisplayPollWebPageActionHandler)

        // Update the close button click listener to hide this fragment.
        disposable += viewBinding.ivClose.onClick { hidePollFragment() }
    }

    /**
     * Load the emitted poll url in the poll web view.
     */
    private fun observePollUrl(url: String) {
        viewBinding.wvPoll.loadUrl(url)
    }

    /**
     * An error ends the RxJava stream, so after this log no later poll URLs are loaded for this
     * view.
     */
    private fun observePollUrlError(throwable: Throwable) {
        Timber.tag(LOG_TAG).e(throwable, "Error while observing the poll url")
    }

    /**
     * Reload the poll web view with the updated url.
     */
    private fun observePollWebUpdates(url: String) {
        viewBinding.wvPoll.loadUrl(url)
    }

    private fun observePollWebUpdateError(throwable: Throwable) {
        Timber.tag(LOG_TAG).e(throwable, "Error while observing the poll web updates")
    }

    /**
     * Show the poll panel and refresh its web page when the show poll action is received.
     */
    private fun observeDisplayPollWebPageAction(eventAction: EventAction) {
        pollOrQnAUtil.show(this)
        // The filter passes only Poll, and this reloads the current page rather than
        // loading a new URL.
        viewBinding.wvPoll.reload()
    }

    private fun observeDisplayPollWebPageActionHandler(throwable: Throwable) {
        Timber.tag(LOG_TAG).e(throwable, "Error while observing the event actions")
    }

    companion object {
        private const val LOG_TAG = "EventPollFragment"
    }
}
