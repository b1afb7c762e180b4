package com.pelrarex.Base.presentationlogic.meeting.fold

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.pelrarex.Base.R

/** Navigation actions from the fold-mode single participant screen, with their arguments. */
object SingleParticipantFragmentDirections {

    private data class ActionShareToLauncher(
        val conferenceId: String,
        val link: String,
        val passcode: String,
        val host: String
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_shareToLauncher
        override val arguments: Bundle
            get() = bundleOf("conferenceId" to conferenceId, "link" to link, "passcode" to passcode, "host" to host)
    }

    /** Hands the meeting (id, link, passcode, host) to the device launcher to share it. */
    fun actionShareToLauncher(conferenceId: String, link: String, passcode: String, host: String): NavDirections =
        ActionShareToLauncher(conferenceId, link, passcode, host)
}
