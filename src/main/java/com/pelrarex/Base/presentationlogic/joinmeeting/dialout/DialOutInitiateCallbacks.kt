/*
 * Two callbacks drive a headless DialOutInitiateFragment. DialOutStateCallback starts the dial-out
 * once the number is set, then opens the waiting-for-moderator screen. DialOutResultCallback shows
 * each result through the fragment's event handler and cleans up on failure. Both end by calling
 * setFragmentResult and use dismissProgress, which finds the dialog by its "DialInProgress" tag.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting.dialout

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.rensatia.join.dialout.DialOutResult
import com.rensatia.meeting.MeetingState
import com.pelrarex.Base.R
import java.lang.ref.WeakReference

/**
 * Steps of the headless call-me start: dials once the stored number is ready, and moves on to the
 * waiting screen once the request is accepted.
 */
internal class DialOutStateCallback(private val fragment: DialOutInitiateFragment) : Observer<DialOutState> {
    /**
     * A failed attempt posts PhoneNumberAndCountryCodeSet again, and this flag keeps that from
     * dialling a second time.
     */
    private var started = false

    override fun onChanged(value: DialOutState) {
        when (value) {
            is DialOutState.PhoneNumberAndCountryCodeSet -> if (!started) {
                started = true
                fragment.initiateDialOut()
            }
            is DialOutState.WaitingFrorMeeting -> {
                dismissProgress(fragment)
                fragment.skipDialOutClose = true
                fragment.startDialOutWaitingForModeratorFragment(
                    fragment.activity?.supportFragmentManager?.findFragmentById(R.id.containerWaitingForModerator)
                )
                fragment.setFragmentResult()
            }
            else -> Unit
        }
    }
}

/** Shows the outcome of the headless call-me start; a failure removes the headless fragment. */
internal class DialOutResultCallback(private val fragment: DialOutInitiateFragment) : (DialOutResult) -> Unit {
    override fun invoke(result: DialOutResult) {
        val handler = fragment.dialOutEventHandler
        // Without an attached activity no error is shown, but the failure cleanup below still
        // runs.
        fragment.activity?.let { activity ->
            handler.handleDialOutError(
                result,
                WeakReference(activity),
                handler.ralnoRenClient.meetingStateManager.meetingState.value is MeetingState.InMeeting
            ) {}
        }
        // On success, the view model posts WaitingFrorMeeting, and the state callback does the
        // cleanup instead.
        if (result !is DialOutResult.Success) {
            dismissProgress(fragment)
            fragment.setFragmentResult()
        }
    }
}

private fun dismissProgress(fragment: DialOutInitiateFragment) {
    (fragment.childFragmentManager.findFragmentByTag("DialInProgress") as? DialogFragment)?.dismissAllowingStateLoss()
}
