/*
 * Shows a share button with explanatory text and lets the user share the current meeting's
 * invitation. On click, the link, UUID and passcode come from the activity-scoped
 * InMeetingContainerViewModel. If DeviceModel.isPortalDevice is set, the fragment navigates to a
 * launcher destination with those values; otherwise it starts an invite intent through an
 * activity-result launcher. The share-sheet flag is set before that launch and cleared after the
 * result returns, so both steps must stay paired. ShareMeetingLinkViewModel decides visibility and
 * navigation, and supplies the text for a tagged dialog.
 */
package com.pelrarex.Base.presentationlogic.meeting.fold

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.deviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.SingleParticipantBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.util.ShareMeetingIdUtil
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class ShareMeetingLinkFragment : BaseFragment<SingleParticipantBinding>() {

    /**
     * Activity-scoped, so the share-sheet flag and meeting data are shared with other fragments of
     * the same activity.
     */
    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()
    private val shareMeetingIdUtil: ShareMeetingIdUtil by inject()
    private val shareMeetingLinkViewModel: ShareMeetingLinkViewModel by inject()
    /**
     * Registered as a property initializer, so registration happens before the fragment starts, as
     * the Activity Result API requires.
     */
    private val shareLinkLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Clear the share sheet flag shortly after the share chooser returns
            CoroutineScope(Dispatchers.Main).launch {
                // The result code is ignored, so cancelling the chooser clears the flag the same
                // way a completed share does, 500 ms after the callback.
                delay(500L)
                Timber.tag("ShareMeetingLinkFragment").i("reset updateShareIntentSheet")
                inMeetingContainerViewModel.updateShareIntentSheet(false)
            }
        }

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(SingleParticipantBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Finds the dialog in the activity's fragment manager. If it exists, it receives
        // setupShareMeetingDialog as its view initializer; if it is absent or another type,
        // nothing is wired.
        val dialog =
            activity?.supportFragmentManager?.findFragmentByTag(SHARE_PORTAL_FRAGMENT_TAG)
        if (dialog is BaseDialogFragment) {
            dialog.initView = ::setupShareMeetingDialog
        }

        // The Portal model gets the share_screen label and a screenshare icon. Other devices get
        // share_meeting and keep the default icon.
        if (deviceModel is DeviceModel.Portal) {
            viewBinding.btnShareMeeting.text = activity?.getString(R.string.share_screen)
            activity?.let {
                viewBinding.btnShareMeeting.setIcon(
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.ic_screenshare_only
                    )
                )
            }
        } else {
            viewBinding.btnShareMeeting.text = activity?.getString(R.string.share_meeting)
        }

        // The click subscription is kept in disposable so it is disposed with the fragment's other
        // subscriptions.
        disposable += viewBinding.btnShareMeeting.onClick {
                onBtnShareMeetingClicked(viewBinding.btnShareMeeting)
            }

        // The view shows only while the view model says so; only a true value navigates.
        shareMeetingLinkViewModel.shareLinkVieVisibility.observe(viewLifecycleOwner) { visible ->
            viewBinding.singleParticipantRootLayout.isVisible = visible == true
            // A null or false value only hides the layout. A true value also navigates to the
            // share-link screen.
            if (visible == true) {
                findNavController().navigate(R.id.action_singleParticipantFragment_to_shareLinkFragment)
            }
        }

        viewBinding.tvSingleParticipantText.text =
            activity?.getText(R.string.single_participant_fold_mode)
    }

    private fun onBtnShareMeetingClicked(it: View) {
        val meetingLink = inMeetingContainerViewModel.getMeetingLink()
        val uUID = inMeetingContainerViewModel.getUUID()
        // The passcode is looked up only when a UUID exists. Otherwise it falls back to an empty
        // string, which fails the check below.
        val meetingPassword = uUID?.let { inMeetingContainerViewModel.getPasscode(it) } ?: ""
        val senderName =
            shareMeetingIdUtil.conferenceName.replace("\"", "")
        Timber.d("shareMeetingClick senderName: $senderName")
        Timber.d("shareMeetingClick uUID: $uUID")
        Timber.d("shareMeetingClick meetingLink: $meetingLink")

        // Only the Portal branch uses this value, and only when shareableLink is non-empty.
        val computedHost = shareMeetingIdUtil.getShareLinkComputedHost(
            shareMeetingIdUtil.shareableLink,
            resources
        )

        // All four values must be present and non-empty. If any is missing, the click does
        // nothing.
        if (senderName.isNotEmpty() && meetingLink.isNotEmpty() && uUID != null && meetingPassword.isNotEmpty()) {
            if (DeviceModel.isPortalDevice) {
                // Host choice: one literal conferenceHost value maps to a fixed host. Otherwise a
                // non-empty shareableLink uses computedHost, and anything else uses conferenceHost
                // in upper case.
                findNavController().navigate(
                    SingleParticipantFragmentDirections.actionShareToLauncher(
                        conferenceId = uUID,
                        link = meetingLink,
                        passcode = meetingPassword,
                        host = if (shareMeetingIdUtil.conferenceHost == "Confhostnet")
                            "CONFHOST.EXAMPLE"
                        else if (shareMeetingIdUtil.shareableLink.isNotEmpty())
                            computedHost
                        else
                            shareMeetingIdUtil.conferenceHost.uppercase()
                    )
                )
            } else {
                inMeetingContainerViewModel.createInviteIntent(senderName, meetingLink, uUID, meetingPassword)
                    .let { viewIntent ->
                        val updatedIntent = if (viewIntent.clipData != null) {
                            viewIntent
                        } else {
                            Intent.createChooser(viewIntent, null)
                        }
                        Timber.d("shareMeetingClick updatedIntent: $updatedIntent")
                        // Dispatchers.Main posts this block to the main queue instead of running
                        // it in place. The flag is therefore set after the launcher call below
                        // returns, not before it.
                        CoroutineScope(Dispatchers.Main).launch {
                            inMeetingContainerViewModel.updateShareIntentSheet(true)
                        }
                        this.shareLinkLauncher.launch(updatedIntent)
                    }
            }
        }
    }

    private fun setupShareMeetingDialog(it: View) {
        val textView = it.findViewById<BjnTextView>(R.id.tvMeetingId)
        // The dialog shows participantJoinUrl with "/share" appended.
        textView.text = shareMeetingLinkViewModel.participantJoinUrl + "/share"
    }

    companion object {
        /**
         * This must match the tag the dialog was added with, or the lookup in onViewCreated finds
         * nothing.
         */
        private const val SHARE_PORTAL_FRAGMENT_TAG = "PORTAL_SHARE"
    }
}
