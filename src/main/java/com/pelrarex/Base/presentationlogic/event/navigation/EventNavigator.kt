/*
 * Routes the screens of a running event and its exit. Roster and settings replace the drawer
 * content, while chat and dial-in numbers open as dialogs under fixed tags. Restarting or ending
 * an event clears the activity's view models before handing off to the app navigator. Ending goes
 * either to the feedback fragment in the main container or home, where the cluster manager is also
 * aligned to the logged-in user's cluster. Toasts and status bar changes are posted to the
 * client's UI handler rather than run inline.
 */
package com.pelrarex.Base.presentationlogic.event.navigation

import android.os.Bundle
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.rensatia.RalnoRenClient
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.chat.EventChatFragment
import com.pelrarex.Base.presentationlogic.event.feedback.EventFeedbackFragment
import com.pelrarex.Base.presentationlogic.event.roster.EventRosterFragment
import com.pelrarex.Base.presentationlogic.event.settings.GoToRoster
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinInfo
import com.rensatia.events.join.EventJoinInformation
import com.rensatia.events.join.EventJoinResult
import com.pelrarex.Base.presentationlogic.event.more.EventMoreOptionFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.dialin.DialInFragment
import androidx.fragment.app.Fragment
import com.pelrarex.Base.presentationlogic.navigation.AppNavigator
import com.pelrarex.Base.presentationlogic.settings.SettingsFragment
import com.pelrarex.Base.presentationlogic.util.BrowserLaunchUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Fragment manager tags under which the chat and dial-in dialogs are shown.
 */
private const val CHAT_TAG = "EventChatFragmentTag"
private const val DIAL_IN_TAG = "EventDialInFragmentTag"

class EventNavigator(
    private val ralnoRenClient: RalnoRenClient,
    private val clusterManager: BjnClusterManager,
    private val browserLaunchUtils: BrowserLaunchUtils,
) : KoinComponent {

    /**
     * Resolved through Koin on first use, not when the navigator is constructed.
     */
    private val appNavigator: AppNavigator by inject()

    fun onRosterClicked(activity: FragmentActivity) {
        showFragment(activity, EventRosterFragment())
    }

    /** Opens the destination over the event screen; does nothing without an activity. */
    fun navigateToEventHomeScreen(destination: GoToRoster, activity: FragmentActivity?) {
        activity ?: return
        // When withChat is true, chat opens as a dialog on the activity's fragment manager;
        // otherwise the roster replaces the drawer content.
        if (destination.withChat) onChatClicked(activity.supportFragmentManager) else onRosterClicked(activity)
    }

    fun onSettingsClicked(activity: FragmentActivity) {
        showFragment(activity, SettingsFragment())
    }

    fun onChatClicked(fragmentManager: FragmentManager) {
        EventChatFragment().show(fragmentManager, CHAT_TAG)
    }

    fun onNetworkDisconnected(activity: FragmentActivity) {
        // The toast is posted to the client's UI handler, so it is made there whichever thread
        // reports the disconnect.
        ralnoRenClient.androidDependencyManager.uiHandler.post {
            activity.run {
                Toast.makeText(this, R.string.no_connection, Toast.LENGTH_LONG).show()
            }
        }
    }

    fun onEventRestarted(activity: FragmentActivity, joinInfo: JoinInfo) {
        activity.run {
            // Clearing the store drops every view model of the activity, so the rejoin screen
            // starts without the old event's state.
            viewModelStore.clear()
            appNavigator.onNavigateToRejoinFragment(this, joinInfo)
        }
    }

    /** Rejoins with the event's own join information (event id, passcode, name, email); none does nothing. */
    fun onEventRestarted(activity: FragmentActivity, joinInfo: EventJoinInformation?) {
        joinInfo ?: return
        // The event id wins over the meeting id; when both are null the join id becomes an empty
        // string.
        onEventRestarted(
            activity,
            JoinInfo(
                joinId = joinInfo.eventId ?: joinInfo.meetingId.orEmpty(),
                passcode = joinInfo.passcode,
                name = joinInfo.joinName.value,
                email = joinInfo.userEmail
            )
        )
    }

    /** Rejoins the current event, e.g. after a moderator drop. */
    fun restartCurrentEvent(fragment: Fragment) {
        // Without an attached activity nothing happens; a missing session gives null join
        // information, which the overload above ignores.
        fragment.activity?.let { onEventRestarted(it, ralnoRenClient.eventSession?.eventJoinInformation) }
    }

    /** The presenter left: the event screen closes without asking for feedback. */
    fun navigateToDetailMeetingScreen(fragment: Fragment) {
        fragment.activity?.let { onEventEnded(it, shouldShowFeedback = false) }
    }

    fun onEventEnded(activity: FragmentActivity, shouldShowFeedback: Boolean = true) {
        // The toast runs whenever the handler gets to it, independently of the navigation below,
        // which starts right away.
        ralnoRenClient.androidDependencyManager.uiHandler.post {
            activity.run {
                Toast.makeText(this, R.string.meeting_ended, Toast.LENGTH_LONG).show()
            }
        }
        activity.run {
            viewModelStore.clear()
            // A missing feedback manager or a missing check counts as no feedback.
            var feedbackEnabled: Boolean = ralnoRenClient.eventFeedbackManager?.shouldShowFeedback?.invoke() ?: false
            // Both conditions must hold; navigateToDetailMeetingScreen passes false, so that path
            // always goes home.
            if (feedbackEnabled && shouldShowFeedback) {
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.main_container,
                        EventFeedbackFragment.newInstance()
                    )
                    .addDefaultAnimation()
                    .commit()
            } else {
                // Only the home path realigns the cluster manager; the feedback path does not do
                // it here.
                appNavigator.onNavigateToHome(this)
                clusterManager.alignToLoggedInUserCluster()
            }
        }
    }

    /**
     * Leaves the event screen from the activity the app navigator holds; [shouldShowFeedback] as in
     * [onEventEnded]. Nothing happens when no activity is held.
     */
    fun moveOut(shouldShowFeedback: Boolean) {
        appNavigator.activity?.get()?.let { onEventEnded(it, shouldShowFeedback) }
    }

    /** The event was hung up for [reason]; the feedback screen may follow. */
    fun moveOut(reason: String) {
        // The reason is only logged; this path always allows feedback.
        Timber.tag("EventNavigator").i("Moving out of event: $reason")
        moveOut(true)
    }

    /**
     * Result of the more-options sheet: switching the audio to dial-in fetches the event's dial-in
     * numbers and shows them; a result without dial-in numbers shows nothing.
     */
    fun handleMoreOptionResult(fragment: Fragment, data: Bundle) {
        // Any other audio switch type returns at once.
        if (data.getInt(EventMoreOptionFragment.AUDIO_SWITCH_TYPE) != EventMoreOptionFragment.AUDIO_SWITCH_TYPE_DIAL_IN) return
        val joinInformation = ralnoRenClient.eventSession?.eventJoinInformation ?: return
        // With no dial-in manager the chain is null and nothing is fetched; the client's single
        // scheduler decides where the fetch and the callbacks run.
        ralnoRenClient.eventDialInManger?.fetchEventDialInNumbers(joinInformation)
            ?.compose(ralnoRenClient.bjnScheduler.applySingleScheduler())
            ?.subscribe({ result ->
                val activity = fragment.activity
                // The activity is read only when the result arrives, because the fragment may be
                // detached or the activity finishing by then; in those cases the dialog is skipped
                // and the result logged.
                if (result is EventJoinResult.DialInSupported && activity != null && !activity.isFinishing) {
                    val numbers = result.dialInNumbers
                    // The last argument is true only when more is a non-empty value.
                    DialInFragment.newInstance(numbers, numbers.pairingCode, !numbers.more.isNullOrEmpty())
                        .show(activity.supportFragmentManager, DIAL_IN_TAG)
                } else {
                    Timber.tag("EventNavigator").i("No dial-in numbers for the event: $result")
                }
            }, { Timber.tag("EventNavigator").e(it, "Fetching event dial-in numbers failed") })
    }

    fun onMoreDialInNumbersClicked(activity: FragmentActivity, moreDialInNumbersUrl: String) {
        browserLaunchUtils.handleWebIntent(activity, moreDialInNumbersUrl)
    }

    /**
     * Replaces whatever is in drawerContent without adding a back stack entry.
     */
    private fun showFragment(activity: FragmentActivity, fragment: BaseFragment<*>) {
        activity.supportFragmentManager
            .beginTransaction()
            .replace(R.id.drawerContent, fragment)
            .commit()

        // Posted so it runs after this call returns, setting the status bar icons for a dark bar.
        ralnoRenClient.androidDependencyManager.uiHandler.post {
            WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                .isAppearanceLightStatusBars = false
        }
    }
}
