/*
 * Decides whether the report-problem UI offers the AYS ticketing option and the log-upload
 * shortcut, based on login type, account or meeting features and the current meeting state.
 * getShowAYSTicketingOption stores the matching help-button URL in aysLink as a side effect. A
 * subscription started in init resets that value to null whenever the meeting state becomes
 * OutOfMeeting. That subscription is added to the injected CompositeDisposable, so whoever owns it
 * controls how long the reset keeps running.
 */
package com.pelrarex.Base.businesslogic.reportproblem

import com.rensatia.RalnoRenClient
import com.rensatia.meeting.MeetingState
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.UserType
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class ReportProblemManager(
    private val userManager: UserManager,
    private val ralnoRenClient: RalnoRenClient,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {

    /**
     * The JVM getter is named getAYSLink for Java callers, and only this class can replace the
     * variable itself.
     */
    @get:JvmName("getAYSLink")
    var aysLink = ObservableVariableWithOptional<String?>(null)
        private set

    init {
        // Clear the cached AYS link once the meeting ends
        compositeDisposable += ralnoRenClient.meetingStateManager.meetingState
            .rxObservable
            .filter { it is MeetingState.OutOfMeeting }
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                aysLink.setValue(null)
            }, { e -> Timber.tag(TAG).e("Error observing meeting state manager $e") })
    }

    /**
     * Returns true only for a logged-in user whose account enables AYS ticketing and for whom
     * processAYSOption finds the matching help button, so all other users get false.
     */
    fun getShowAYSTicketingOption(): Boolean {
        var showAYSTicketingOption = false

        if (isLoggedInUser()) {
            if (userManager.accountFeatures?.isAYSTicketingEnabled == true) {
                showAYSTicketingOption = processAYSOption()
            }
        }

        return showAYSTicketingOption
    }

    private fun processAYSOption(): Boolean {
        var showAYSTicketingOption = false
        // Outside a meeting, false is returned and any previously stored link is left as it is.
        if (ralnoRenClient.meetingStateManager.meetingState.value is MeetingState.InMeeting) {
            val meetingAttributes = ralnoRenClient.meetingAttributes
            // A null anywhere in this chain, or a button with a different key, yields false
            // without clearing aysLink.
            meetingAttributes?.blueHelpLinks?.button?.let {
                if (it.key == HELP_BUTTON_KEY_AYSTICKET) {
                    aysLink.setValue(it.url)
                    showAYSTicketingOption = true
                }
            }
        }

        return showAYSTicketingOption
    }

    /**
     * Logged-in users depend only on the account flag, whatever the meeting state; other users
     * need to be in a meeting with the meeting flag set.
     */
    fun isReportIssueShortcutEnabled(): Boolean {
        if (isLoggedInUser()) {
            if (userManager.accountFeatures?.isLogUploadShortcutEnabled == true) {
                return true
            }
        } else {
            if (ralnoRenClient.meetingStateManager.meetingState.value is MeetingState.InMeeting) {
                if (ralnoRenClient.meetingFeatures?.isLogUploadShortcutEnabled == true) {
                    return true
                }
            }
        }

        return false
    }

    private fun isLoggedInUser() = userManager.userType.value == UserType.LoggedIn

    companion object {
        private const val TAG = "ReportProblemManager"
        private const val HELP_BUTTON_KEY_AYSTICKET = "OpenAYSTicket"
    }
}
