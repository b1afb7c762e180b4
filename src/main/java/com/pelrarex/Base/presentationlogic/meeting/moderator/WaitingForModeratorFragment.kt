/*
 * Shows a waiting screen whose root layout is visible only while the view model reports that the
 * meeting is waiting for its moderator and is not moderator-less. When the view is created, it
 * gives a share dialog already held under a known tag a callback that writes the participant join
 * URL plus "/share" into that dialog. It also picks the share button's label and icon by device
 * model, applies the container's background gradient, and shows the meeting's waiting message or a
 * default string. Rx subscriptions go into the base class's disposable. When an activity started
 * through the result launcher returns, a coroutine waits 500 ms and then clears the container's
 * share intent sheet flag.
 */
package com.pelrarex.Base.presentationlogic.meeting.moderator

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.utils.TeleHealthGradientUtils
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.WaitingForModeratorBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.util.ShareMeetingIdUtil
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class WaitingForModeratorFragment : BaseFragment<WaitingForModeratorBinding>() {

    private val waitingForModeratorViewModel: WaitingForModeratorViewModel by viewModel()
    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()
    private val shareMeetingIdUtil: ShareMeetingIdUtil by inject()

    /**
     * Registered in a field initializer because AndroidX requires result callbacks to be
     * registered before the fragment starts. The returned result is ignored and only triggers the
     * delayed reset.
     */
    private val startActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            lifecycleScope.launch {
                resetShareIntentSheetJob()
            }
        }

    companion object {
        private const val PORTAL_SHARE_TAG = "PORTAL_SHARE"
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(WaitingForModeratorBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Searches the activity's fragment manager, not the child manager. If nothing has this
        // tag, or the fragment found is not a BaseDialogFragment, no callback is set.
        activity?.supportFragmentManager?.findFragmentByTag(PORTAL_SHARE_TAG)?.let { frag ->
            (frag as? BaseDialogFragment)?.initView = { shareView ->
                setupShareMeetingDialog(shareView)
            }
        }

        // Portal devices get the screen-share text and icon. Other devices change only the text
        // and keep the layout's icon.
        if (getDeviceModel() is DeviceModel.Portal) {
            viewBinding.btnShareMeeting.text = activity?.getString(R.string.share_screen)
            activity?.let {
                viewBinding.btnShareMeeting.icon =
                    ContextCompat.getDrawable(it, R.drawable.ic_screenshare_only)
            }
        } else {
            viewBinding.btnShareMeeting.text = activity?.getString(R.string.share_meeting)
        }

        inMeetingContainerViewModel.meetingReconnectStateObservable.subscribe(
            bjnScheduler.applyUIScheduler(),
            { },
            { Timber.e(it) }
        ).addTo(disposable)

        // The screen shows only while the meeting waits for its moderator. When waitingForModerator
        // is null, nothing is subscribed.
        waitingForModeratorViewModel.waitingForModerator?.subscribe(
            bjnScheduler.applyUIScheduler(),
            { viewBinding.moderatorAbsentRootLayout.isVisible = it },
            { Timber.e(it) }
        )?.also { it -> disposable.add(it) }

        // The gradient replaces the layout's background only when the container supplies a colour.
        inMeetingContainerViewModel.backgroundColor?.let {
            viewBinding.moderatorAbsentRootLayout.background =
                TeleHealthGradientUtils.createGradientDrawable(it)
        }

        // A null, empty or whitespace-only message, such as "  ", falls back to the string
        // resource. Any other text is shown as given.
        if (waitingForModeratorViewModel.getWaitingForModeratorMsg().isNullOrBlank()) {
            viewBinding.tvWaitingForModerator.text = activity?.getText(R.string.waiting_for_moderator)
        } else {
            viewBinding.tvWaitingForModerator.text =
                waitingForModeratorViewModel.getWaitingForModeratorMsg()
        }

        disposable += viewBinding.btnShareMeeting.onClick { }
    }

    /**
     * Expects a view that contains tvMeetingId. For a join URL U, the text becomes U followed by
     * "/share".
     */
    private fun setupShareMeetingDialog(view: View) {
        view.findViewById<BjnTextView>(
            R.id.tvMeetingId
        ).text = "${waitingForModeratorViewModel.getParticipantJoinUrl()}/share"
    }

    /**
     * Runs in lifecycleScope, so destroying the fragment during the 500 ms delay cancels it before
     * the flag is reset.
     */
    private suspend fun resetShareIntentSheetJob() {
        delay(500)

        Timber.tag("WaitingForModeratorFragment").i("reset updateShareIntentSheet")
        inMeetingContainerViewModel.updateShareIntentSheet(false)
    }
}
