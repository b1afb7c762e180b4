package com.pelrarex.Base.presentationlogic.util

import android.content.Intent
import android.content.res.Resources
import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity

import com.ralnoren.core.businesslogic.utils.RalnoRenActivityLauncher
import com.pelrarex.Base.R
import com.rensatia.RalnoRenClient
import com.rensatia.constants.UrlType
import org.koin.java.KoinJavaComponent

import java.lang.ref.WeakReference

class ShareMeetingIdUtil(private val ralnoRenActivityLauncher: RalnoRenActivityLauncher) {

    companion object {
        const val INTENT_PICKER_RESET_TIMEOUT = 500L
    }

    private val ralnoRenClient: RalnoRenClient get() = KoinJavaComponent.get(RalnoRenClient::class.java)

    /** Title of the current meeting, as scheduled (may carry quotes); empty outside a meeting. */
    val conferenceName: String get() = ralnoRenClient.meetingSession?.scheduledMeetingInfo?.title.orEmpty()

    /** Join link of the current meeting that can be shared; empty outside a meeting. */
    val shareableLink: String get() = ralnoRenClient.meetingSession?.participantJoinUrl.orEmpty()

    /** Host of the environment's web site the meeting runs on, e.g. "example.com". */
    val conferenceHost: String get() = Uri.parse(ralnoRenClient.environmentUtils.getUrl(UrlType.WebUrl)).host.orEmpty()

    /** Host part of [link] as shown to the user, upper-cased; empty when the link has none. */
    @Suppress("UNUSED_PARAMETER")
    fun getShareLinkComputedHost(link: String, resources: Resources): String =
        Uri.parse(link).host?.uppercase().orEmpty()

    /**
     * Take in the meeting join URL, open share dialog
     */
    @Suppress("DEPRECATION")
    fun shareMeetingIdWithOtherApps(
        activity: WeakReference<FragmentActivity>?,
        participantJoinUrl: String,
        isTeleVisitEnabled: Boolean,
        resultShareLinkChooser: ActivityResultLauncher<Intent>,

    ) {
        // A plain-text send goes through a chooser so the user picks the target app.
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.type = "text/plain"

        // If the activity is null or already collected, the share text and chooser title are null,
        // but the chooser still launches.
        val sharePrompt = activity?.get()?.getString(
            if (isTeleVisitEnabled) {
                R.string.televisit_invite_body
            } else R.string.invite_body
        )?.format(participantJoinUrl)

        sharingIntent.putExtra(Intent.EXTRA_TEXT, sharePrompt)
        val chooserIntent = Intent.createChooser(sharingIntent, activity?.get()?.getString(R.string.share_via))
        ralnoRenActivityLauncher.launch(resultShareLinkChooser, chooserIntent)
        // The weak reference is cleared after launching, so the caller cannot reuse it for another
        // share.
        activity?.clear()
    }
}
