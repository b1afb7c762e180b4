package com.pelrarex.Base.presentationlogic.meeting.navigation

import android.os.Bundle
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinInfo
import com.pelrarex.Base.presentationlogic.meeting.polls.MeetingPollsFragment
import com.pelrarex.Base.presentationlogic.meeting.roster.RosterFragment
import com.pelrarex.Base.presentationlogic.navigation.AppNavigator
import com.pelrarex.Base.presentationlogic.util.BrowserLaunchUtils
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

private const val TAG = "MeetingNavigator"
private const val END_MEETING_TAG = "EndMeeting"
private const val POLLS_TAG = "MeetingPollsFragment"
private const val ROSTER_TAG = "RosterFragment"

/**
 * Dialogs and screens reached from the meeting: the leave and end dialogs (their results go back
 * to the meeting screen under "endMeeting" and "endModeratorMeeting"), the polls drawer and the
 * exit from the meeting.
 */
class MeetingNavigator : KoinComponent {

    private val appNavigator: AppNavigator by inject()
    private val browserLaunchUtils: BrowserLaunchUtils by inject()

    private var currentDialog: BaseDialogFragment? = null

    /** A moderator may end the meeting for everyone; others can only leave. */
    fun showEndMeetingDialog(activity: WeakReference<out FragmentActivity?>, isModerator: Boolean) {
        val fragmentActivity = activity.get() ?: return
        val dialog = if (isModerator) {
            BaseDialogFragment.builder(
                description = fragmentActivity.getString(R.string.leave_meeting),
                negativeText = fragmentActivity.getString(android.R.string.no),
                positiveText = fragmentActivity.getString(R.string.end_meeting_for_everyone),
                requestKey = "endModeratorMeeting",
                requestCode = true,
            )
        } else {
            BaseDialogFragment.builder(
                description = fragmentActivity.getString(R.string.leave_meeting),
                negativeText = fragmentActivity.getString(android.R.string.no),
                positiveText = fragmentActivity.getString(android.R.string.yes),
                requestKey = "endMeeting",
                requestCode = true,
            )
        }
        show(fragmentActivity, dialog)
    }

    /** Leaving a breakout room returns to the main room; the result comes back under "endBreakoutRoom". */
    fun showEndBreakoutDialog(activity: FragmentActivity?) {
        val fragmentActivity = activity ?: return
        show(
            fragmentActivity, BaseDialogFragment.builder(
                title = fragmentActivity.getString(R.string.leave_breakout_title),
                description = fragmentActivity.getString(R.string.leave_breakout_body),
                negativeText = fragmentActivity.getString(android.R.string.no),
                positiveText = fragmentActivity.getString(R.string.leave_breakout_button),
                requestKey = "endBreakoutRoom",
                requestCode = true,
            )
        )
    }

    /** The tele-visit host is asked before ending the visit for everyone. */
    fun showTeleVisitDialog(activity: WeakReference<out FragmentActivity?>) {
        val fragmentActivity = activity.get() ?: return
        show(
            fragmentActivity, BaseDialogFragment.builder(
                title = fragmentActivity.getString(R.string.tele_visit_end_title),
                description = fragmentActivity.getString(R.string.leave_meeting),
                negativeText = fragmentActivity.getString(android.R.string.no),
                positiveText = fragmentActivity.getString(R.string.end_meeting_for_everyone),
                requestKey = "endModeratorMeeting",
                requestCode = true,
            )
        )
    }

    fun showModeratorKickOutDialog(activity: FragmentActivity) {
        show(
            activity, BaseDialogFragment.builder(
                title = activity.getString(R.string.leave_meeting_confirm),
                description = activity.getString(R.string.moderator_kickout_message),
                positiveText = activity.getString(android.R.string.ok),
            )
        )
    }

    fun showModeratorEndDialog(activity: FragmentActivity) {
        show(
            activity, BaseDialogFragment.builder(
                title = activity.getString(R.string.meeting_ended),
                description = activity.getString(R.string.meeting_ended_by_moderator),
                positiveText = activity.getString(android.R.string.ok),
            )
        )
    }

    /**
     * Leaves the meeting screen: to the rejoin screen when [joinInfo] is given, to home with the
     * free-trial promo when [ecomPromoUrl] is given, else to home, opening [callbackUrl] if any.
     */
    fun onMeetingEnded(
        activity: FragmentActivity?,
        callbackUrl: String? = null,
        joinInfo: JoinInfo? = null,
        ecomPromoUrl: String? = null,
        bundle: Bundle? = null
    ) {
        Timber.tag(TAG).i("Meeting ended, rejoin: ${joinInfo != null}")
        when {
            joinInfo != null -> appNavigator.onNavigateToRejoinFragment(activity, joinInfo)
            !ecomPromoUrl.isNullOrEmpty() ->
                appNavigator.onNavigateToHomeWithFreeTrialPromoEnabled(activity, ecomPromoUrl, bundle)
            else -> {
                appNavigator.onNavigateToHome(activity, bundle)
                if (activity != null && !callbackUrl.isNullOrBlank()) {
                    browserLaunchUtils.handleWebIntent(activity, callbackUrl)
                }
            }
        }
    }

    /** Opens the polls page in the end drawer. */
    fun onMeetingPollsOpen(activity: FragmentActivity, isNotificationClick: Boolean) {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.drawerContent, MeetingPollsFragment.newInstance(isNotificationClick), POLLS_TAG)
            .commit()
        // Opened at once: the polls page, once resumed, closes itself when the drawer is not open.
        activity.findViewById<DrawerLayout>(R.id.drawer)?.apply {
            setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            openDrawer(Gravity.END, false)
        }
    }

    /** Opens the roster in the end drawer. */
    fun onRosterOpen(activity: FragmentActivity) {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.drawerContent, RosterFragment(), ROSTER_TAG)
            .commit()
        activity.findViewById<DrawerLayout>(R.id.drawer)?.apply {
            setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            openDrawer(Gravity.END)
        }
    }

    /** Opens polls on the activity the app navigator holds. */
    fun navigateToPolling() {
        appNavigator.activity?.get()?.let { onMeetingPollsOpen(it, false) }
    }

    fun onCloseDrawer(activity: FragmentActivity) {
        activity.findViewById<DrawerLayout>(R.id.drawer)?.apply {
            if (isDrawerOpen(Gravity.END)) closeDrawers()
        }
    }

    private fun show(activity: FragmentActivity, dialog: BaseDialogFragment) {
        currentDialog?.dismiss()
        currentDialog = dialog
        dialog.show(activity.supportFragmentManager, END_MEETING_TAG)
    }
}
