/*
 * Hosts the in-event screen and swaps its children as the user's role changes. On first creation
 * it fills three child containers and asks the view model whether the user is a presenter to pick
 * the main fragment. After that it reacts only to view-model events. Back press opens a
 * confirmation dialog, and its answer comes back through the activity's fragment manager under the
 * "endEvent" key. Reconnect events show a snackbar, start reconnection or navigate out. Promotion
 * and demotion events replace only the main child with one chosen by the current role.
 */
package com.pelrarex.Base.presentationlogic.event.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.onBackPressed
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventContainerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.event.liveinterpretation.EventLiveInterpretationFragment
import com.pelrarex.Base.presentationlogic.event.navigation.EventNavigator
import com.pelrarex.Base.presentationlogic.event.reconnect.EventReconnectFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinUiErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Container fragment that hosts the event child fragments and swaps them
 * when the user is promoted or demoted.
 */
class EventContainerFragment : BaseFragment<EventContainerBinding>() {

    companion object {}

    private val viewModel: EventContainerViewModel by viewModel()
    private val joinUiErrorHandler: JoinUiErrorHandler by inject()

    private val eventNavigator: EventNavigator by inject()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToParent is false because the fragment framework attaches the returned view
        // itself.
        viewBindingInternal = EventContainerBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A black status bar with isAppearanceLightStatusBars set to false gives light icons, so
        // they stay readable on the dark bar.
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black)
        activity?.window?.let {
            WindowCompat.getInsetsController(
                it,
                view
            ).isAppearanceLightStatusBars = false
        }
        // Runs only on first creation. After a restore, the child fragment manager brings back the
        // children itself, and replacing them again would recreate them.
        // The in-event scope (Q&A, polls, content share) exists before the children read it.
        viewModel.initEvent()
        if (savedInstanceState == null) {
            Timber.tag("EventContainerFragment").i("Inflating event child fragments")

            val fragmentManager = childFragmentManager
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            // Presenters get only the presenter fragment, while attendees also get the live
            // interpretation pane. Both roles get the reconnect fragment.
            if (viewModel.isPresenter()) {
                transaction.replace(R.id.eventContainer, InEventPresenterFragment())
            } else {
                transaction.replace(R.id.eventContainer, InEventFragment())
                transaction.replace(R.id.eventLiveInterpretationContainer, EventLiveInterpretationFragment())
            }
            transaction.replace(R.id.eventReconnectContainer, EventReconnectFragment())
            transaction.commit()
        }

        // Back press never leaves directly. It only opens the dialog, and leaving follows from the
        // dialog result.
        onBackPressed {
            showEndEventDialog()
        }

        // Whatever value the view model emits is passed unchanged to moveOut.
        viewModel.endCurrentEventLiveData.observe(viewLifecycleOwner) {
            eventNavigator.moveOut(it)
        }

        viewModel.reconnectUiState.observe(viewLifecycleOwner, EventObserver {
            // Null reconnect states are ignored.
            if (it == null) {
                return@EventObserver
            }
            // Dispatchers.Main is not immediate, so this block is queued. The NeedReconnect calls
            // below therefore run before the snackbar is shown.
            lifecycleScope.launch(Dispatchers.Main) {
                when (it) {
                    ReconnectUiEvent.EventEnded -> eventNavigator.moveOut(true)
                    ReconnectUiEvent.NeedReconnect -> showSnackBarError(
                        getString(R.string.connecting_again)
                    )

                    ReconnectUiEvent.Reconnected -> viewModel.settlePostReconnectionEvents()
                }
            }

            // For NeedReconnect only, the interpretation refresh starts before reconnectEvent is
            // called.
            if (it == ReconnectUiEvent.NeedReconnect) {
                viewModel.startReconnectionInterpretationRefresh()
                viewModel.reconnectEvent()
            }
        })

        // Handles the result of the end event confirmation dialog
        activity?.supportFragmentManager?.setFragmentResultListener(
            "endEvent", this
        ) { _, bundle ->
            viewModel.shouldEndEvent = bundle.getBoolean("result")
            // A positive answer stores true in shouldEndEvent. Presenters then end the current
            // event, and everyone else calls unAssignPresenter. A negative answer does nothing.
            if (viewModel.shouldEndEvent) {
                if (viewModel.isPresenter()) {
                    viewModel.endCurrentEvent()
                } else {
                    viewModel.unAssignPresenter()
                }
            }
        }

        // A true demotion swaps the main child for one chosen by the role at that moment. False is
        // ignored.
        viewModel.demotionEvent.observe(viewLifecycleOwner, EventObserver {
            if (it) {
                removeEventContainerFragments()
                addInEventFragment(viewModel.getEventId())
            }
        })

        viewModel.promotionEvent.observe(
            viewLifecycleOwner,
            EventObserver { promotionResult ->
                lifecycleScope.launch(Dispatchers.Main) {
                    // On success the main child is swapped and a success snackbar is shown. On
                    // failure only the host-assign error is shown and the children stay as they
                    // are.
                    if (promotionResult) {
                        removeEventContainerFragments()
                        addInEventFragment(viewModel.getEventId())
                        showSnackBarError(getString(R.string.event_promotion_success))
                    } else {
                        showSnackBarError(getString(R.string.host_assign_failed))
                    }
                }
            })
    }

    private fun showEndEventDialog() {
        val message = getString(R.string.event_leave_message)
        val positiveButtonText = context?.resources?.getString(android.R.string.yes)
        val negativeButtonText = context?.resources?.getString(android.R.string.no)
        // dialogTag matches the "endEvent" result key the listener in onViewCreated waits on. The
        // "EndEvent" passed to show is only the fragment tag.
        val dialogFragment = BaseDialogFragment.builder(
            message = message,
            negativeText = negativeButtonText,
            positiveText = positiveButtonText,
            dialogTag = "endEvent",
            isCancelable = true
        )
        activity?.supportFragmentManager?.let {
            dialogFragment.show(it, "EndEvent")
        }
    }

    private fun removeEventContainerFragments() {
        // Only the fragment in eventContainer is removed, so the interpretation and reconnect
        // children stay. An empty container makes this a no-op.
        childFragmentManager.findFragmentById(R.id.eventContainer)?.let {
            Timber.tag("EventContainerFragment").i("Removing existing event fragment while demotion")
            // This removal is committed separately from the later add, so the two transactions run
            // in order.
            childFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    private fun addInEventFragment(eventId: String) {
        childFragmentManager.beginTransaction().apply {
            // The role is read again here, so it reflects the state after promotion or demotion.
            if (viewModel.isPresenter()) {
                add(
                    R.id.eventContainer,
                    InEventPresenterFragment()
                )
            } else {
                // Unlike the first-creation path, the attendee fragment here is created with the
                // event id.
                add(
                    R.id.eventContainer,
                    InEventFragment.newInstance(eventId)
                )
            }
        }.commit()
    }
}
