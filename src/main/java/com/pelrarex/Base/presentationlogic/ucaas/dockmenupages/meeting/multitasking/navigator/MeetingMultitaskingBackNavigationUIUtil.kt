package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.navigator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.meeting.MeetingDisconnectReason
import com.rensatia.meeting.MeetingState
import com.rensatia.join.JoinMode
import com.ralnoren.core.businesslogic.analytics.util.AnalyticsUtils
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_NEGATIVE
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_POSITIVE
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingContainerManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * Util class to handle back navigation from Meeting Multitasking
 */
class MeetingMultitaskingBackNavigationUIUtil(
    private val dataStore: DataStore,
    private val ralnoRenClient: RalnoRenClient,
    private val analyticsUtils: AnalyticsUtils,
    private val analyticsManager: AnalyticsManager,
    private val meetingContainerManager: MeetingContainerManager,
    private val compositeDisposable: CompositeDisposable
) {

    /**
     * Read once at construction and false when there is no meeting session, so a later role change
     * does not alter the dialog shown.
     */
    private val isModerator = ralnoRenClient.meetingSession?.isModerator ?: false
    /**
     * Kept so clearFragmentResultListener can remove the same keys. Null until
     * listenForMeetingEndsResult runs.
     */
    private var participantRequestKey: String? = null
    private var moderatorRequestKey: String? = null

    private fun hangUpMeeting() {
        Timber.tag(TAG).i("userHangUp called")
        Timber.tag(TAG).i("onMeetingHangup called")
        ralnoRenClient.joinManager.leaveMeeting()
        analyticsUtils.trackMeetingHangup("userHangUp")
        // Resets the join mode so the next join starts with audio, video and content.
        dataStore.joinMode = JoinMode.AudioVideoContent
        meetingContainerManager.onMeetingDisconnectedFromWidget()
    }

    private fun showModeratorInitiatedActionDialog(activity: FragmentActivity?, message: String?) {
        val dialog = BaseDialogFragment.builder(
            title = message,
            positiveText = activity?.resources?.getString(android.R.string.ok),
            isCancelable = false
        )
        activity?.supportFragmentManager?.let { fragmentManager ->
            Timber.tag(TAG).i("Showing meeting kick out dialog")
            // Shares the "EndMeeting" tag with the end meeting dialog.
            dialog.show(fragmentManager, "EndMeeting")
        }
    }

    /**
     * Method to clear FragmentResultListener on onDestroy fragment
     *
     * @param fragmentReference reference of fragment in which the dialog is displayed
     */
    fun clearFragmentResultListener(fragmentReference: WeakReference<Fragment>) {
        // clear() rather than dispose() so the same composite can take a new subscription on a
        // later listenForMeetingEndsResult.
        compositeDisposable.clear()
        fragmentReference.get()?.let { hostFragment ->
            participantRequestKey?.let { requestKey ->
                hostFragment.activity?.supportFragmentManager?.clearFragmentResultListener(
                    requestKey
                )
            }
            moderatorRequestKey?.let { requestKey ->
                hostFragment.activity?.supportFragmentManager?.clearFragmentResultListener(
                    requestKey
                )
            }
        }
        Timber.tag(TAG).i("clearFragmentResultListener called")
    }

    /**
     * This method will set the Fragment Result Listeners for the end meeting dialog and observe the meeting state
     *
     * @param fragment reference of fragment in which the dialog is displayed
     * @param requestKeyForParticipant request key of the participant's end meeting dialog
     * @param requestKeyForModerator request key of the moderator's end meeting dialog
     * @param onMeetingDisconnected callback to perform the action required on meeting ends
     */
    fun listenForMeetingEndsResult(
        fragment: WeakReference<Fragment>,
        requestKeyForParticipant: String,
        requestKeyForModerator: String, onMeetingDisconnected: () -> Unit
    ) {
        Timber.tag(TAG).i("listenForMeetingEndsResult called")
        // Stored before the fragment check so the keys can still be cleared even if the fragment
        // is already gone.
        participantRequestKey = requestKeyForParticipant
        moderatorRequestKey = requestKeyForModerator
        // The participant's "No" also reports a result, so only "Yes" hangs up there. The
        // listeners are bound to the host fragment's lifecycle. Setting a key again replaces its
        // earlier listener.
        fragment.get()?.let { hostFragment ->
            hostFragment.activity?.supportFragmentManager?.setFragmentResultListener(
                requestKeyForParticipant,
                hostFragment
            ) { _, result ->
                if (result.getString(DIALOG_INTERACTION) != DIALOG_INTERACTION_POSITIVE) return@setFragmentResultListener
                hangUpMeeting()
                onMeetingDisconnected()
            }

            Timber.tag(TAG).i("listenForModeratorEnds called")
            hostFragment.activity?.supportFragmentManager?.setFragmentResultListener(
                requestKeyForModerator,
                hostFragment
            ) { _, result ->
                // The negative button is "End for everyone": the end for all is sent, then the moderator leaves too.
                if (result.getString(DIALOG_INTERACTION) == DIALOG_INTERACTION_NEGATIVE) {
                    ralnoRenClient.callConnectionManager?.endMeetingAfter(0)
                        ?.compose(ralnoRenClient.bjnScheduler.applyCompletableScheduler())
                        ?.subscribe({ Timber.tag(TAG).i("Meeting ended for everyone") },
                            { Timber.tag(TAG).e(it, "End meeting for everyone failed") })
                }
                hangUpMeeting()
                onMeetingDisconnected()
            }

            Timber.tag(TAG).i("observeMeetingState called")
            // Results arrive on the UI scheduler, so showing the dialog and running the callback
            // happen on the main thread. After an error the subscription ends, and later states
            // are not seen.
            compositeDisposable += ralnoRenClient.meetingStateManager.meetingState.rxObservable
                .compose(ralnoRenClient.bjnScheduler.applyUIScheduler())
                .subscribe({ meetingState ->
                    // The meeting was ended by the moderator while multitasking
                    if (meetingState is MeetingState.OutOfMeeting && meetingState.reason is MeetingDisconnectReason.ModeratorEndsMeeting) {
                        // No hangUpMeeting here, so leaveMeeting is not called on this path.
                        showModeratorInitiatedActionDialog(
                            hostFragment.activity,
                            hostFragment.getString(R.string.meeting_ended_by_moderator)
                        )
                        onMeetingDisconnected()
                    }
                }, { throwable ->
                    Timber.tag(TAG).e(throwable, "observeMeetingState failed")
                })
        }
    }

    /**
     * Method to launch EndMeetingDialog displaying moderator and participant's POV
     *
     * @param fragmentReference reference of fragment in which the dialog is displayed
     *
     */
    fun showEndMeetingDialog(fragmentReference: WeakReference<Fragment>) {
        // Moderators choose between leaving and ending for everyone. Participants get a plain
        // yes/no. The key decides which listener receives the result.
        fragmentReference.get()?.let { hostFragment ->
            val positiveText =
                if (isModerator) R.string.leave_meeting_confirm else android.R.string.yes
            val negativeText =
                if (isModerator) R.string.end_meeting_everyone else android.R.string.no
            val requestKey = if (isModerator) moderatorRequestKey else participantRequestKey
            val dialogTheme =
                if (isModerator) R.style.ModeratorEndMeetingDialogTheme else R.style.DefaultDialogTheme

            BaseDialogFragment.builder(
                title = hostFragment.getString(R.string.leave_meeting),
                positiveText = hostFragment.getString(positiveText),
                negativeText = hostFragment.getString(negativeText),
                requestKey = requestKey,
                isCancelable = true,
                dialogTheme = dialogTheme
            ).show(hostFragment.activity?.supportFragmentManager ?: return, "EndMeeting")
        }
    }

    companion object {
        private const val TAG = "MeetingMultitaskingBackNavigationUtil"
    }
}
