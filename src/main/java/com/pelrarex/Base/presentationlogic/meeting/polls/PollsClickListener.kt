package com.pelrarex.Base.presentationlogic.meeting.polls

import androidx.core.os.bundleOf
import com.pelrarex.Base.presentationlogic.meeting.navigation.MeetingNavigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Polls entry of the more options sheet: opens the polls and closes the sheet. */
class PollsClickListener(private val fragment: MeetingPollsOptionFragment) : () -> Unit, KoinComponent {
    private val meetingNavigator: MeetingNavigator by inject()

    override fun invoke() {
        meetingNavigator.navigateToPolling()
        fragment.parentFragmentManager.setFragmentResult(DISMISS_MORE_OPTION, bundleOf())
    }

    private companion object {
        /** The key the more options sheet listens to for closing. */
        const val DISMISS_MORE_OPTION = "DISMISS_MORE_OPTION"
    }
}
