package com.pelrarex.Base.presentationlogic.feedback

import androidx.fragment.app.FragmentActivity

/**
 * Runs once the feedback dialog has been dismissed: opens the meeting's callback page when there
 * is one, then returns to the home screen.
 */
internal class FeedbackCloseRunnable(
    private val navigator: FeedbackNavigator,
    private val activity: FragmentActivity,
    private val callbackURL: String?
) : Runnable {

    override fun run() {
        if (!callbackURL.isNullOrBlank()) {
            navigator.browserLaunchUtils.handleWebIntent(activity, callbackURL)
        }
        navigator.appNavigator.onNavigateToHome(activity)
    }
}
