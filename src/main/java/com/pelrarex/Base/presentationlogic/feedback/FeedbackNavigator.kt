/*
 * Shows the post-feedback dialog and later finds it again by the tag TAG_FEEDBACK_FRAGMENT, either
 * to tell it feedback is complete or to dismiss it. All three methods share that tag, so
 * onFeedbackSubmitted must run first; otherwise the lookups find nothing. Closing dismisses the
 * dialog, then posts FeedbackCloseRunnable so it runs in a later message-loop turn.
 */
package com.pelrarex.Base.presentationlogic.feedback

import android.os.Handler
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.pelrarex.Base.presentationlogic.navigation.AppNavigator
import com.pelrarex.Base.presentationlogic.util.BrowserLaunchUtils
import com.pelrarex.Base.presentationlogic.util.extensions.safeDialogDismissal
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class FeedbackNavigator : KoinComponent {
    /**
     * Both dependencies are resolved lazily from Koin on first access.
     */
    internal val appNavigator: AppNavigator by inject()
    internal val browserLaunchUtils: BrowserLaunchUtils by inject()

    fun onFeedbackSubmitted(activity: FragmentActivity) {
        // The tag must match the one the other two methods look up.
        PostFeedbackFragment().show(activity.supportFragmentManager, TAG_FEEDBACK_FRAGMENT)
    }

    fun onFeedbackCompleted(activity: FragmentActivity) {
        val feedbackFragment = activity.supportFragmentManager.findFragmentByTag(TAG_FEEDBACK_FRAGMENT)
        // A completion that arrives while the dialog is missing or not visible is silently
        // ignored; any fragment found under the tag is assumed to be a PostFeedbackFragment.
        if (feedbackFragment != null && feedbackFragment.isVisible) {
            (feedbackFragment as PostFeedbackFragment).feedbackCompleted()
        }
    }

    fun onFeedbackClose(activity: FragmentActivity, callbackURL: String?) {
        val feedbackFragment = activity.supportFragmentManager.findFragmentByTag(TAG_FEEDBACK_FRAGMENT)
        // When no dialog is registered under the tag, nothing is dismissed, but the runnable is
        // still posted.
        if (feedbackFragment != null) {
            activity.supportFragmentManager.safeDialogDismissal(feedbackFragment as DialogFragment)
        }
        // Continue after the dialog dismissal has been processed
        Handler().post(FeedbackCloseRunnable(this, activity, callbackURL))
    }


}
