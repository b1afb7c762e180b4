/*
 * Runs the screen shown during a meeting transfer, turning events from the transfer view model
 * into UI and analytics. onViewCreated ties every observer and the result listener to the view
 * lifecycle. A joining state starts a spinning progress indicator, and a lobby wait opens a
 * countdown dialog worded by the current transfer event. Left or breakout-session events log who
 * ended the breakout. Join errors come back as a fragment result on the activity's fragment
 * manager and go to the view model as retryable errors, and onDestroyView stops the animations
 * before the view is torn down.
 */
package com.pelrarex.Base.presentationlogic.meeting.transfermeeting

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.inmeeting.meetingtransfer.MeetingTransferEvent
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.TransferMeetingBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinUiErrorHandler
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.notification.NotificationUtil
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class TransferMeetingFragment : BaseFragment<TransferMeetingBinding>() {
    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()

    private val joinUiErrorHandler: JoinUiErrorHandler by inject()
    private val ralnoRenClient: RalnoRenClient by inject()
    /**
     * Scoped to this fragment; its meetingTransferEvent decides the dialog text, the leave button
     * and the analytics actor below.
     */
    val transferMeetingViewModel: TransferMeetingViewModel by viewModel()
    private val notificationUtil: NotificationUtil by inject()
    /**
     * Kept so that a later joining state or view destruction can cancel the running infinite
     * rotation rather than leave it attached to an old view.
     */
    private var connectingAnimator: ObjectAnimator? = null

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(TransferMeetingBinding.inflate(inflater, container, false))
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the animations stop while the views they target still
        // exist.
        notificationUtil.clearAllOngoingAnimations()
        connectingAnimator?.cancel()
        connectingAnimator = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each broadcast text is shown as a non-cancelable dialog with a single OK button.
        transferMeetingViewModel.broadcastMessageLiveData.observe(
            viewLifecycleOwner,
            EventObserver(::showBroadcastMessage)
        )

        transferMeetingViewModel.meetingTransferStateLiveData.observe(
            viewLifecycleOwner,
            EventObserver { state ->
                when (state) {
                    TransferMeetingState.TransferMeetingJoining -> {
                        setMeetingConnectingTextWhileTransfer()
                    }

                    TransferMeetingState.TransferMeetingLeft -> {
                        trackBreakoutLeave()
                    }

                    is TransferMeetingState.TransferMeetingWaitingInLobby -> {
                        // The countdown dialog opens only when a transfer event is set; with a
                        // null event the lobby state does nothing.
                        transferMeetingViewModel.meetingTransferEvent?.let { event ->
                            openMaintenanceMeetingDialog(
                                state.waitingLobbyDuration.toLong(),
                                getTransferMessage(event)
                            )
                        }
                    }

                    else -> Unit
                }
            }
        )

        // The listener sits on the activity's fragment manager, so a result sent under this key
        // from there reaches this fragment while its view exists. A missing link or ID becomes an
        // empty string, but the passcode stays null.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "TransferMeetingJoinErrorRequestKey", viewLifecycleOwner
        ) { _, bundle ->
            val meetingLink = bundle.getString("MEETING_LINK") ?: ""
            val id = bundle.getString("MEETING_ID") ?: ""
            val passCode = bundle.getString("PASSCODE")
            // The client keeps no conference error to read here, so none is carried. The error is
            // always flagged as a retryable join error, not a reconnect.
            val joinMeetingError = JoinMeetingError(
                meetingLink = meetingLink, meetingID = id, conferenceError = null, presentationError = null, message = null, isJoinError = true, isReconnecting = false, isRetryable = true, passcode = passCode
            )
            transferMeetingViewModel.onJoinFailed(joinMeetingError)
        }
        transferMeetingViewModel.breakoutSessionEventLiveData.observe(
            viewLifecycleOwner,
            EventObserver { trackBreakoutLeave() }
        )
    }

    /**
     * For example, MaintenanceMove yields only the maintenance text, while Breakout joins the body
     * text and the starts text with one space. There is no else branch, so every
     * MeetingTransferEvent subtype must be matched here.
     */
    private fun getTransferMessage(event: MeetingTransferEvent): String {
        return when (event) {
            is MeetingTransferEvent.MaintenanceMove -> {
                getString(R.string.maintenance_meeting_starts)
            }

            is MeetingTransferEvent.MoveToMain, is MeetingTransferEvent.EndSession, is MeetingTransferEvent.EndRoom -> {
                "${getString(R.string.breakout_end_dialog_body)} ${getString(R.string.breakout_ends)}"
            }

            is MeetingTransferEvent.Breakout -> {
                "${getString(R.string.breakout_end_dialog_body)} ${getString(R.string.breakout_starts)}"
            }
        }
    }

    private fun openMaintenanceMeetingDialog(duration: Long, message: String) {
        // The caller has already checked that the event is non-null. Breakout and MaintenanceMove
        // get a null button text.
        val event = transferMeetingViewModel.meetingTransferEvent
        // Leaving a breakout room offers a button to leave right away
        val leaveButtonText =
            if (event is MeetingTransferEvent.MoveToMain || event is MeetingTransferEvent.EndSession || event is MeetingTransferEvent.EndRoom) {
                getString(R.string.leave_breakout_button)
            } else {
                null
            }
        // The dialog goes on the activity's fragment manager under the tag MaintenanceMeeting,
        // with the lobby duration narrowed back to Int.
        TimerProgressDialog.Builder(
            message,
            duration.toInt(),
            actionButtonText = leaveButtonText
        ).build().show(requireActivity().supportFragmentManager, "MaintenanceMeeting")
    }

    private fun setMeetingConnectingTextWhileTransfer() {
        viewBinding.grpTransferProgress.visible()
        // The previous animator is cancelled first, so repeated joining states do not stack
        // rotations on the same view.
        connectingAnimator?.cancel()
        val animator: ObjectAnimator? = ObjectAnimator.ofFloat(
            viewBinding.progressMeetingTransferConnecting,
            View.ROTATION,
            0.0f,
            360.0f
        )
        // One full turn every 1.5 seconds at constant speed, repeating until it is cancelled in
        // onDestroyView or by the next joining state.
        animator?.duration = 1500L
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.interpolator = LinearInterpolator()
        connectingAnimator = animator
        animator?.start()
        viewBinding.tvMeetingTransferText.text = getString(R.string.main_room_connecting)
    }

    private fun showBroadcastMessage(message: String) {
        val dialogFragment = BaseDialogFragment.builder(
            message = message,
            positiveButtonText = context?.resources?.getString(android.R.string.ok),
            isCancelable = false
        )
        // When the fragment has no activity, the dialog is skipped.
        activity?.supportFragmentManager?.let { dialogFragment.show(it, "BroadcastMessage") }
    }

    private fun trackBreakoutLeave() {
        // EndSession and EndRoom are logged as a moderator action and MoveToMain as an attendee
        // action. Any other event, including null, is only written to the log.
        when (transferMeetingViewModel.meetingTransferEvent) {
            is MeetingTransferEvent.EndSession, is MeetingTransferEvent.EndRoom -> {
                ralnoRenClient.analyticsManager.trackEvent(
                    AnalyticsEvent("leaveBreakoutRoom", mapOf("actBy" to "MODERATOR"))
                )
            }

            is MeetingTransferEvent.MoveToMain -> {
                ralnoRenClient.analyticsManager.trackEvent(
                    AnalyticsEvent("leaveBreakoutRoom", mapOf("actBy" to "ATTENDEE"))
                )
            }

            else -> {
                Timber.tag("TransferMeetingFragment").i(
                    "No case in trackBreakoutLeave for MeetingTransferEvent: ${transferMeetingViewModel.meetingTransferEvent}"
                )
            }
        }
    }
}
