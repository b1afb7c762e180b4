/*
 * Builds and shows the waiting room's dialogs about leaving, and performs the leave itself. Each
 * of the three dialog methods dismisses whatever currentDialog holds and builds a
 * BaseDialogFragment under request key "endMeeting". It then shows that dialog with tag
 * "EndMeeting" on the activity's fragment manager. leaveMeeting leaves through the client's join
 * manager and then hands navigation to MeetingNavigator.
 */
package com.pelrarex.Base.presentationlogic.meeting.waitingroom

import androidx.fragment.app.FragmentActivity
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.meeting.navigation.MeetingNavigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class WaitingRoomNavigator(
    private val ralnoRenClient: RalnoRenClient
) : KoinComponent {

    private val meetingNavigator: MeetingNavigator by inject()
    /**
     * Holds the last built dialog so the next show call can dismiss it first; with a null activity
     * the new dialog is still stored but never shown.
     */
    private var currentDialog: BaseDialogFragment? = null
    fun closeDrawer(activity: FragmentActivity) {
        meetingNavigator.onCloseDrawer(activity)
    }

    /**
     * A notice with only an OK button, shown after a moderator kick-out. requestCode is false
     * here, as in the denied dialog, and true only in the yes/no dialog.
     */
    fun showMeetingEndDialog(activity: FragmentActivity?) {
        currentDialog?.dismiss()
        currentDialog = null
        currentDialog = BaseDialogFragment.builder(
            title = activity?.getString(R.string.leave_meeting_confirm),
            description = activity?.getString(R.string.moderator_kick_out),
            positiveText = activity?.resources?.getString(android.R.string.ok),
            requestKey = "endMeeting",
            requestCode = false,
        )
        activity?.let {
            Timber.tag("WaitingRoomNavigator").i("Showing participant end dialog")
            currentDialog?.show(it.supportFragmentManager, "EndMeeting")
        }
    }

    fun showMeetingDeniedDialog(activity: FragmentActivity?) {
        currentDialog?.dismiss()
        currentDialog = null
        currentDialog = BaseDialogFragment.builder(
            title = activity?.getString(R.string.waiting_room_meeting_denied_title),
            description = activity?.getString(R.string.waiting_room_meeting_denied_subtitle),
            positiveText = activity?.resources?.getString(android.R.string.ok),
            requestKey = "endMeeting",
            requestCode = false,
        )
        activity?.let {
            Timber.tag("WaitingRoomNavigator").i("Showing meeting denied dialog")
            currentDialog?.show(it.supportFragmentManager, "EndMeeting")
        }
    }

    /** Hang-up button of the waiting room: leaves the meeting without asking. */
    fun onHangup() {
        ralnoRenClient.joinManager.leaveMeeting()
    }

    /**
     * The client leaves first, and then MeetingNavigator handles the screen change; the fragment
     * calls this when an "endMeeting" result arrives.
     */
    fun leaveMeeting(activity: FragmentActivity?) {
        ralnoRenClient.joinManager.leaveMeeting()
        meetingNavigator.onMeetingEnded(activity)
    }

    fun showEndMeetingDialog(activity: FragmentActivity?) {
        currentDialog?.dismiss()
        currentDialog = null
        currentDialog = BaseDialogFragment.builder(
            description = activity?.getString(com.pelrarex.Base.R.string.leave_meeting),
            negativeText = activity?.resources?.getString(android.R.string.no),
            positiveText = activity?.resources?.getString(android.R.string.yes),
            requestKey = "endMeeting",
            requestCode = true,
        )
        activity?.let {
            Timber.tag("WaitingRoomNavigator").i("Showing participant end dialog")
            currentDialog?.show(it.supportFragmentManager, "EndMeeting")
        }
    }
}

/**
 * This text matches the request key literal used by the dialogs and by the fragment's listener, so
 * changing one without the others breaks the link.
 */
const val END_MEETING = "endMeeting"
