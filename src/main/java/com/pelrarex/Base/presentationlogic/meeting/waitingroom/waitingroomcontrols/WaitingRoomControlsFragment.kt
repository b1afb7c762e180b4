/*
 * Shows the waiting room header for a meeting: a badge with the waiting count, hidden while the
 * waiting room is off and dimmed while media connectivity is not resumed. A summary tooltip
 * anchored to the header opens once the call first connects, and again on each header tap. The
 * tooltip's option opens a confirmation dialog in the activity's fragment manager, and a positive
 * answer comes back through a fragment result that turns the waiting room off. The tooltip and its
 * option subscription are the mutable state shared by the tooltip setup, onDismiss and
 * onDestroyView; Rx subscriptions are collected in the base class's disposable.
 */
package com.pelrarex.Base.presentationlogic.meeting.waitingroom.waitingroomcontrols

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import androidx.core.view.isVisible
import com.rensatia.inmeeting.CallState
import com.rensatia.join.JoinMode
import com.rensatia.media.events.MediaConnectivityStatus
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.WaitingRoomControlsBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_POSITIVE
import com.pelrarex.Base.presentationlogic.dominantspeaker.DominantSpeakerLambdaObserver
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.recording.RecordingLambdaObserver
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView
import com.pelrarex.Base.presentationlogic.viewlibrary.tooltip.BjnToolTipBuilder
import com.pelrarex.Base.presentationlogic.viewlibrary.tooltip.BjnTooltip

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * This fragment is responsible for adding the UI elements on the screen which are related to
 * waiting room control
 */
class WaitingRoomControlsFragment : BaseFragment<WaitingRoomControlsBinding>(), BjnTooltip.OnDismissListener {

    /**
     * Koin scopes this view model to the fragment, so it holds only this control's waiting room
     * count and streams.
     */
    private val waitingRoomControlsViewModel by viewModel<WaitingRoomControlsViewModel>()

    /**
     * Scoped to the activity, so this is the same instance the meeting container uses; call state
     * and meeting mode are read from it.
     */
    private val inMeetingContainerViewModel by activityViewModel<InMeetingContainerViewModel>()

    /**
     * Non-null only between a successful setUpToolTip and view destruction; stays null in
     * content-only mode.
     */
    private var tooltip: BjnTooltip? = null

    /**
     * Kept apart so onDismiss can remove only the option click subscription from disposable
     * without touching the long-lived header and state subscriptions.
     */
    private var tooltipOptionDisposable: Disposable? = null

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(WaitingRoomControlsBinding.inflate(inflater, container, false))
    }

    /**
     * The popup is dismissed while its anchor header still exists, and the reference is cleared so
     * the destroyed view is not kept reachable.
     */
    override fun onDestroyView() {
        if (tooltip?.isShowing == true) {
            tooltip?.dismiss()
        }
        tooltip = null
        super.onDestroyView()
    }

    /**
     * Removing from the composite also disposes the option click subscription, so a stale
     * tooltip's option can no longer fire.
     */
    override fun onDismiss(tooltip: BjnTooltip?) {
        analyticsManager.trackEvent("wrNotificationHidden")
        tooltipOptionDisposable?.let { disposable.remove(it) }
        tooltipOptionDisposable = null
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop with the view rather than the
     * fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observe call state changes
        inMeetingContainerViewModel.callStateLiveData.observe(
            viewLifecycleOwner,
            RecordingLambdaObserver(
                CallStateHandler(this, savedInstanceState), 1
            )
        )

        // LiveData for number of participants
        waitingRoomControlsViewModel.noOfParticipantsInWr.observe(
            viewLifecycleOwner,
            DominantSpeakerLambdaObserver(
                ParticipantCountHandler(this),
                4
            )
        )
        // Reactive subscription for waiting room enabled/disabled
        waitingRoomControlsViewModel.isWaitingRoomEnabled()
            ?.subscribe(bjnScheduler.applyUIScheduler(),
                WaitingRoomEnabledConsumer(this), WaitingRoomErrorHandler.INSTANCE
            )
            ?.addTo(disposable)

        // Reactive subscription for observe connectivity status change
        waitingRoomControlsViewModel.connectivityStatus
            ?.subscribe(
                bjnScheduler.applyUIScheduler(),
                ConnectivityStatusConsumer(this),
                ConnectivityErrorHandler.INSTANCE
            )
            ?.addTo(disposable)
        // Each tap rebuilds the tooltip through setUpToolTip; the subscription lives in disposable
        // alongside the state streams.
        disposable += viewBinding.wrHeader.onClick(WrHeaderClickListener(this))
        // The turn-off confirmation (shown in the activity's fragment manager) answers here.
        activity?.supportFragmentManager?.setFragmentResultListener(WR_TURN_OFF_REQUEST, viewLifecycleOwner) { _, result ->
            if (result.getString(DIALOG_INTERACTION) == DIALOG_INTERACTION_POSITIVE) waitingRoomControlsViewModel.turnOffWaitingRoom()
        }

    }

    /**
     * The field is cleared first, so in content-only mode the early return leaves no tooltip and
     * onDestroyView has nothing to dismiss.
     */
    private fun setUpToolTip() {
        tooltip = null
        if(inMeetingContainerViewModel.meetingModeState.value is JoinMode.ContentOnly) return
        tooltip = BjnToolTipBuilder(activity).anchorView(viewBinding.wrHeader).gravity(
                Gravity.BOTTOM
            ).arrowColor(ContextCompat.getColor(requireActivity(), android.R.color.white))
            .dismissOnOutsideTouch(true).dismissOnInsideTouch(false)
            .onDismissListener(this).modal(true)
            .animated(false).backgroundColor(ContextCompat.getColor(requireActivity(), android.R.color.white))
            .contentView(R.layout.tool_tip_waiting_room).focusable(true).build()
        tooltip?.show()
        analyticsManager.trackEvent("wrNotificationShown")
        // A count not yet delivered is treated as 0, which selects the empty-room title and the
        // arrival description.
        val participantCount = waitingRoomControlsViewModel.noOfParticipantsInWr.value ?: 0
        val desc = getString(
                if (participantCount > 0) R.string.turn_on_off_waiting
                else R.string.one_participant_arrive_turn_off_waiting
            )

        val title = tooltip?.findViewById<BjnTextView>(R.id.tv_title)
        tooltip?.findViewById<BjnTextView>(R.id.tv_description)?.text = desc

        // The quantity string picks the plural form from the count, for example 3 giving the
        // plural form with 3 filled in.
        val participantText = resources.getQuantityString(
            R.plurals.participant, participantCount,
            participantCount
        )
        // With 3 waiting, the plural text is formatted into participant_in_waiting_room; with 0,
        // the fixed no_one_in_waiting_room text is used and the plural text goes unused.
        val participantInWR =  if (participantCount > 0) java.lang.String.format(
                getString(R.string.participant_in_waiting_room),
                participantText
            )
            else getString(R.string.no_one_in_waiting_room)
            title?.text = participantInWR

        // Null if the tooltip or its option view is missing, in which case onDismiss has nothing
        // to remove.
        tooltipOptionDisposable = tooltip?.findViewById<BjnTextView>(R.id.waitingRoomEnableDisableOption)?.onClick(WaitingRoomOptionClickListener(this))?.addTo(disposable)
    }

    /** Once the call is connected (not again after a recreation), the moderator is told about the waiting room. */
    private class CallStateHandler(
        private val fragment: WaitingRoomControlsFragment,
        private val savedInstanceState: Bundle?
    ) : (CallState) -> Unit {
        /**
         * Starts true after a recreation from saved state, so the automatic tooltip is not shown
         * again after rotation or process restore.
         */
        private var shown = savedInstanceState != null
        override fun invoke(callState: CallState) {
            // If the view is hidden or missing when Connected arrives, shown stays false, so a
            // later Connected emission can still show the tooltip.
            if (callState is CallState.Connected && !shown && fragment.view?.isVisible == true) {
                shown = true
                fragment.setUpToolTip()
            }
        }
    }

    /** The header's badge shows how many participants wait. */
    private class ParticipantCountHandler(private val fragment: WaitingRoomControlsFragment) : (Int) -> Unit {
        override fun invoke(count: Int) {
            // The count is shown as plain digits, e.g. 3 becomes "3".
            fragment.viewBinding.tvWrIcon.text = count.toString()
        }
    }

    /** The controls show only while the meeting's waiting room is on. */
    private class WaitingRoomEnabledConsumer(private val fragment: WaitingRoomControlsFragment) : (Boolean) -> Unit {
        override fun invoke(enabled: Boolean) {
            // Hiding the root also makes fragment.view invisible, which blocks the automatic
            // tooltip in CallStateHandler.
            fragment.viewBinding.root.isVisible = enabled
        }
    }

    /** While media connectivity is interrupted the header cannot be used. */
    private class ConnectivityStatusConsumer(private val fragment: WaitingRoomControlsFragment) :
        (MediaConnectivityStatus) -> Unit {
        override fun invoke(status: MediaConnectivityStatus) {
            // Every status other than Resumed counts as disconnected, disabling header taps and
            // halving its opacity.
            val connected = status is MediaConnectivityStatus.Resumed
            fragment.viewBinding.wrHeader.isEnabled = connected
            fragment.viewBinding.wrHeader.alpha = if (connected) 1f else 0.5f
        }
    }

    /** Tapping the header shows the waiting room summary. */
    private class WrHeaderClickListener(private val fragment: WaitingRoomControlsFragment) : () -> Unit {
        override fun invoke() = fragment.setUpToolTip()
    }

    /** The summary's turn-off option asks the moderator to confirm first. */
    private class WaitingRoomOptionClickListener(private val fragment: WaitingRoomControlsFragment) : () -> Unit {
        override fun invoke() {
            // The tooltip is closed before the dialog opens, so the two never overlap.
            fragment.tooltip?.dismiss()
            fragment.activity?.let {
                // The dialog goes to the activity's fragment manager under the tag
                // WR_TURN_OFF_REQUEST, matching the result listener registered on that same
                // manager in onViewCreated.
                BaseDialogFragment.builder(
                    title = it.getString(R.string.confirmation_waiting_room_turn_off_title),
                    message = it.getString(R.string.confirmation_waiting_room_turn_off_desc),
                    positiveButtonText = it.getString(android.R.string.ok),
                    negativeButtonText = it.getString(R.string.cancel_btn_label),
                    tag = WR_TURN_OFF_REQUEST,
                    isCancelable = true
                ).show(it.supportFragmentManager, WR_TURN_OFF_REQUEST)
            }
        }
    }

    /**
     * Stateless, so one shared instance serves every subscription; it only logs, and the stream
     * ends after the error.
     */
    private class WaitingRoomErrorHandler private constructor() : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Timber.tag(TAG).e(error, "Error observing the waiting room state")
        }

        companion object {
            val INSTANCE = WaitingRoomErrorHandler()
        }
    }

    /**
     * Same pattern as the waiting room handler, for the connectivity stream.
     */
    private class ConnectivityErrorHandler private constructor() : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Timber.tag(TAG).e(error, "Error observing media connectivity")
        }

        companion object {
            val INSTANCE = ConnectivityErrorHandler()
        }
    }

    companion object {
        private const val TAG = "WaitingRoomControlsFragment"
        /**
         * Public so the dialog tag, the fragment-manager tag and the result key all share this one
         * value.
         */
        const val WR_TURN_OFF_REQUEST = "WR_TURN_OFF_REQUEST"
    }

}
