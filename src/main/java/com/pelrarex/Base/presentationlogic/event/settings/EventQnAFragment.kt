/*
 * Shows an event's Q&A page in a web view and loads every URL the EventQnAViewModel streams emit
 * into it. The fragment is shown through PollOrQnAUtil when the activity-wide InEventViewModel
 * emits EventAction.QnA, and hidden through it by the close button or back press. On view creation
 * it swaps the window's soft input mode for adjust-nothing and restores the saved mode on view
 * destruction. Every subscription goes into the inherited disposable.
 */
package com.pelrarex.Base.presentationlogic.event.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.EventQnaBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.container.EventAction
import com.pelrarex.Base.presentationlogic.event.container.InEventViewModel
import com.pelrarex.Base.presentationlogic.util.WebViewUtil
import com.pelrarex.Base.presentationlogic.util.extensions.softInputMode
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class EventQnAFragment : BaseFragment<EventQnaBinding>() {

    private val inEventViewModel: InEventViewModel by activityViewModel()
    private val eventQnAViewModel: EventQnAViewModel by viewModel()
    private val webViewUtil: WebViewUtil by inject()
    /**
     * Resolved lazily from the Koin scope "InEventScopeId", so that scope must already exist the
     * first time show or hide runs.
     */
    private val pollOrQnAUtil by lazy { getKoin().getScope("InEventScopeId").get<PollOrQnAUtil>() }

    /**
     * The callback is enabled only while the fragment is visible, and onHiddenChanged keeps it in
     * step, so back press closes Q&A instead of leaving the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(!isHidden) {
        override fun handleOnBackPressed() {
            hideQnAFragment()
        }
    }

    /**
     * Stays null until onViewCreated captures the mode, so onDestroyView restores nothing if the
     * view was never created.
     */
    private var savedSoftInputMode: Int? = null

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = EventQnaBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        savedSoftInputMode?.let {
            activity?.window?.setSoftInputMode(it)
        }

        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        backPressedCallback.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must be read before the next line overrides it, or onDestroyView would put back
        // adjust-nothing instead of the activity's own mode.
        savedSoftInputMode = activity?.window?.softInputMode
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        onBackPressed(backPressedCallback)

        // The web view settings are applied before the observers start, so the first loadUrl
        // already runs with them.
        webViewUtil.pollAndQnASettings(viewBinding.wvQnA)

        observeQnAUrl()
        observeQnAWebUpdates()
        observeEvent()

        viewBinding.ivClose.onClick { hideQnAFragment() }
            .addTo(disposable)
    }

    private fun observeQnAUrl() {
        // If the view model has no Q&A manager this is null and no subscription is made, so the
        // page simply never loads.
        eventQnAViewModel.qnaUrl
            ?.subscribe(bjnScheduler.applyUIScheduler(), { url ->
                viewBinding.wvQnA.loadUrl(url)
            }, {
                Timber.tag("EventQnAFragment").e("Error observing qna url: $it")
            })
            ?.let { disposable.add(it) }
    }

    private fun observeQnAWebUpdates() {
        with(viewBinding) {
            eventQnAViewModel.qnaWebUpdates
                ?.compose(bjnScheduler.applyUIScheduler())
                ?.subscribe({ url ->
                    wvQnA.loadUrl(url)
                }, {
                    Timber.tag("EventQnAFragment").e("Error observing qna web updates: $it")
                })
                ?.let { disposable.add(it) }
        }
    }

    /**
     * Only QnA actions get past the filter, and each one asks PollOrQnAUtil to show this fragment
     * on the UI scheduler.
     */
    private fun observeEvent() {
        disposable +=
            inEventViewModel.eventActionObservable.rxObservable
                .filter { it == EventAction.QnA }
                .compose(bjnScheduler.applyUIScheduler())
                .subscribe({
                    pollOrQnAUtil.show(this)
                }, {
                    Timber.tag("EventQnAFragment").e("Error observing event action: $it")
                })
    }

    /**
     * The back callback and the close button both come here, so both take the same path of hiding
     * the fragment and then clearing the shared action.
     */
    private fun hideQnAFragment() {
        Timber.tag("EventQnAFragment").i("Hiding the qna fragment")
        pollOrQnAUtil.hide(this)
        // Clears the shared action after hiding so the activity view model no longer holds QnA.
        inEventViewModel.resetEventAction()
    }

    companion object
}
