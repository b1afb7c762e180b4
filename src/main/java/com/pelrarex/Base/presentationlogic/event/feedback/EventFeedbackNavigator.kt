/*
 * Drives the event feedback transitions: it shows a post-feedback dialog under a fixed tag,
 * forwards completion to it, and closes by dismissing that dialog before posting a back press to
 * the app navigator. Every lookup uses the same tag, so onFeedbackCompleted and the dismissal only
 * find the dialog after onFeedbackSubmitted has shown it; a null activity makes showing and
 * dismissing no-ops.
 */
package com.pelrarex.Base.presentationlogic.event.feedback

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.rensatia.utils.AndroidDependencyManager
import com.pelrarex.Base.presentationlogic.feedback.PostFeedbackFragment
import com.pelrarex.Base.presentationlogic.navigation.AppNavigator
import com.pelrarex.Base.presentationlogic.util.extensions.safeDialogDismissal
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/*
 * The navigation functions don't check if the app lifecycle is past onSaveInstanceState.
 */
class EventFeedbackNavigator(private val androidDependencyManager: AndroidDependencyManager): KoinComponent {

    private val appNavigatorLazy = inject<AppNavigator>()

    fun onBackPress(activity: FragmentActivity?) {
        onFeedbackClose(activity)
    }

    fun onFeedbackClose(activity: FragmentActivity?) {
        activity?.supportFragmentManager?.findFragmentByTag(FRAGMENT_TAG)?.let {
            if (it.isVisible) {
                activity.supportFragmentManager.safeDialogDismissal(it as DialogFragment)
            }
        }
        // Posting to the UI handler runs the back press after the current message finishes instead
        // of inside the dismissal.
        androidDependencyManager.uiHandler.post { appNavigatorLazy.value.onBackPress(activity) }
    }

    fun onFeedbackSubmitted(activity: FragmentActivity?) {
        activity?.let { PostFeedbackFragment().show(activity.supportFragmentManager, FRAGMENT_TAG) }
    }

    fun onFeedbackCompleted(activity: FragmentActivity) {
        activity.supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)?.let {
            if (it.isVisible) {
                (it as PostFeedbackFragment).feedbackCompleted()
            }
        }
    }

    companion object {
        private const val FRAGMENT_TAG = "eventTagPostFeedbackScreen"
    }
}
