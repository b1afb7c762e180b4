/*
 * Routes the more options sheet's actions: closing the drawer goes through the injected
 * MeetingNavigator, and the interpreter removal confirmation is a dialog whose result key and
 * fragment tag are both INTERPRETER_DROP.
 */
package com.pelrarex.Base.presentationlogic.meeting.more

import androidx.fragment.app.FragmentActivity
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.meeting.navigation.MeetingNavigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Navigation out of the more options sheet. */
class MoreOptionsNavigator : KoinComponent {

    /**
     * Injected lazily by Koin on first use.
     */
    private val meetingNavigator: MeetingNavigator by inject()

    fun closeDrawer(activity: FragmentActivity) {
        meetingNavigator.onCloseDrawer(activity)
    }

    /** Asks to remove the interpreter who joined; the answer comes back under "INTERPRETER_DROP". */
    fun showInterpreterDropDialog(activity: FragmentActivity) {
        // The same constant is both request key and fragment tag, so a listener registered under
        // INTERPRETER_DROP receives the answer.
        BaseDialogFragment.builder(
            title = activity.getString(R.string.remove_interpreter),
            message = activity.getString(R.string.current_interpreter_remove),
            positiveText = activity.getString(android.R.string.ok),
            negativeText = activity.getString(android.R.string.cancel),
            requestKey = INTERPRETER_DROP,
        ).show(activity.supportFragmentManager, INTERPRETER_DROP)
    }

    companion object {
        const val INTERPRETER_DROP = "INTERPRETER_DROP"
    }
}
