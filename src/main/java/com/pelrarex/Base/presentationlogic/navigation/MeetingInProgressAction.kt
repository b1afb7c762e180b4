package com.pelrarex.Base.presentationlogic.navigation

import androidx.fragment.app.FragmentActivity
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment

/**
 * Launch step for a link opened while a meeting runs: tells the user a meeting is in progress
 * instead of opening the link.
 */
class MeetingInProgressAction(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        showInProgressDialog(activity, "MEETING_IN_PROGRESS")
    }
}

internal fun showInProgressDialog(activity: FragmentActivity, tag: String) {
    BaseDialogFragment.builder(
        title = activity.getString(R.string.meeting_in_progress_title),
        message = activity.getString(R.string.meeting_in_progress_msg),
        positiveButtonText = activity.getString(android.R.string.ok),
        cancelable = true
    ).show(activity.supportFragmentManager, tag)
}
