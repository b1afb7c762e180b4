/*
 * Runs a tele-health waiting room that shows a pager of check-in or entertainment pages, child
 * fragments for meeting actions and the self view, and a video player that can take the place of
 * the actions. Its state lives in TeleHealthViewModel. The fragment observes that model's LiveData
 * and Rx player streams through handler objects and sends back presses and clicks back into it.
 * The video binding is bound to the same root as the main binding in initialiseBinding and is
 * released in onDestroyView, so every use of it is null-safe. showVideo and hideVideo swap the
 * action area with the video group and set up or release the player.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.waitingroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.rensatia.ui.util.extensions.isLandscape
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.deviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.TeleHealthBinding
import com.pelrarex.Base.databinding.TeleHealthVideoBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.TeleHealthNavigator
import com.pelrarex.Base.presentationlogic.meeting.telehealth.TeleHealthPagerAdapter
import com.pelrarex.Base.presentationlogic.meeting.telehealth.TeleHealthViewModel
import com.pelrarex.Base.presentationlogic.meeting.waitingroom.WaitingRoomNavigator
import com.pelrarex.Base.presentationlogic.preview.CameraUIState
import com.pelrarex.Base.presentationlogic.preview.PreviewViewModel
import com.pelrarex.Base.presentationlogic.util.extensions.forcePortraitMode
import com.pelrarex.Base.presentationlogic.util.extensions.resetUserChoiceOrientationMode
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView
import com.pelrarex.Base.presentationlogic.meeting.collabboard.web.FragmentResultListenerWrapper
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TeleHealthWaitingRoomFragment : BaseFragment<TeleHealthBinding>() {

    internal val teleHealthViewModel: TeleHealthViewModel by viewModel()
    private val previewViewModel: PreviewViewModel by viewModel()
    internal val teleHealthNavigator: TeleHealthNavigator by inject()
    internal val waitingRoomNavigator: WaitingRoomNavigator by inject()
    /**
     * Non-null only between initialiseBinding and onDestroyView; every access is safe-called so
     * late callbacks do nothing.
     */
    private var videoBinding: TeleHealthVideoBinding? = null

    companion object {
        const val END_MEETING = "endMeeting"
        /**
         * The caller's bundle is nested under "IN_MEETING_BUNDLE"; onViewCreated reads the
         * "TELE_HEALTH_BUNDLE" inside it, and a null bundle makes both skip flags false.
         */
        fun newInstance(bundle: Bundle?): TeleHealthWaitingRoomFragment {
            val fragment = TeleHealthWaitingRoomFragment()
            val bundleArgs = Bundle().apply {
                putBundle("IN_MEETING_BUNDLE", bundle)
            }
            fragment.arguments = bundleArgs
            return fragment
        }
    }

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = TeleHealthBinding.inflate(inflater, container, false)
        val rootView = viewBindingInternal?.root
        // Binds to the same root as the main binding, so the video views are part of this
        // fragment's own hierarchy.
        videoBinding = rootView?.let { TeleHealthVideoBinding.bind(it) }
        // The camera state is checked once at inflation; if it changes later, this check does not
        // run again.
        if (previewViewModel.cameraUIState.value == CameraUIState.Disabled) {
            viewBinding.containerWrSelfView.gone()
        }
    }

    override fun onDestroyView() {
        // On a non-Portal phone whose video is not showing, the orientation lock set by hideVideo
        // is released before the view goes.
        if (deviceModel != DeviceModel.Portal) {
            activity?.let { act ->
                if (!act.isTablet() && teleHealthViewModel.isDisplayVideo().value == false) {
                    act.resetUserChoiceOrientationMode()
                }
            }
        }

        // The player is detached from the view before the binding is dropped; the view model keeps
        // ownership of the player.
        videoBinding?.thVideoView?.player = null
        videoBinding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Video playback follows the fragment's foreground lifecycle: it is paused here and
        // resumed in onResume.
        teleHealthViewModel.pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        teleHealthViewModel.resumeVideo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back unwinds one layer at a time: an open article closes first, then a visible video,
        // and only then is the end-meeting dialog shown, with the exit event chosen by flow.
        onBackPressed {
            when {
                teleHealthViewModel.isDisplayArticle().value == true -> {
                    teleHealthViewModel.setDisplayArticle(false)
                }
                videoBinding?.videoGroup?.isVisible == true -> {
                    teleHealthViewModel.setDisplayVideo(false)
                }
                else -> {
                    if (teleHealthViewModel.isRelativeOrSkipCheckInOrBackToWaitingRoom()) {
                        analyticsManager.trackEvent("teleVisitEntertainmentScreenExit")
                    } else {
                        analyticsManager.trackEvent("teleVisitCheckInScreenExit")
                    }
                    waitingRoomNavigator.showEndMeetingDialog(activity)
                }
            }
        }
        // get in meeting UI bundle
        this.arguments?.let { arguments ->
            arguments.getBundle("IN_MEETING_BUNDLE")?.getBundle("TELE_HEALTH_BUNDLE").run {
                // A missing bundle or key gives false, so the full check-in flow is the default.
                teleHealthViewModel.skipCheckIn = this?.getBoolean("IS_SKIP_CHECK_IN") ?: false
                teleHealthViewModel.skipPatient = this?.getBoolean("IS_SKIP_PATIENT") ?: false
            }
        }

        // add the meeting action fragment and the self view container fragment
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.meetingWrAction, TeleHealthMeetingActionFragment())
                replace(R.id.containerWrSelfView, TeleHealthSelfViewContainerFragment())
                commit()
            }
        }

        // observing waiting room meeting state
        teleHealthViewModel.meetingState.observe(viewLifecycleOwner, MeetingStateHandler(this))

        viewBinding.viewPager.apply {
            // Swiping is disabled, so the page changes only from code.
            isUserInputEnabled = false
            // keeps the neighbouring pages created
            if (!teleHealthViewModel.isRelativeOrSkipCheckInOrBackToWaitingRoom()) {
                // Only the check-in flow keeps two pages on each side alive; the other flow uses
                // the pager default.
                offscreenPageLimit = 2
            }
            if (teleHealthViewModel.isRelativeOrSkipCheckInOrBackToWaitingRoom()) {
                analyticsManager.trackEvent("teleVisitEntertainmentScreenEntered")
            } else {
                analyticsManager.trackEvent("teleVisitCheckInScreenEntered")
            }
            // The same flag that picks the analytics event also picks which set of pages the
            // adapter builds.
            adapter = TeleHealthPagerAdapter(this@TeleHealthWaitingRoomFragment, teleHealthViewModel.isRelativeOrSkipCheckInOrBackToWaitingRoom())
        }

        // The listener is registered on the activity's fragment manager under END_MEETING and is
        // tied to this fragment's lifecycle, so results set by other fragments there reach it.
        activity?.supportFragmentManager?.setFragmentResultListener(
                END_MEETING,
                this@TeleHealthWaitingRoomFragment,
                FragmentResultListenerWrapper(this@TeleHealthWaitingRoomFragment)
        )

        with(teleHealthViewModel) {
            // observing article mode flag changes
            isDisplayArticle().observe(
                    viewLifecycleOwner,
                    DisplayArticleHandler(this@TeleHealthWaitingRoomFragment, this)
            )

            currentViewPagerPosition.observe(viewLifecycleOwner,
                    PagerPositionHandler(this@TeleHealthWaitingRoomFragment))

            isDisplayVideo().observe(
                    viewLifecycleOwner,
                    DisplayVideoHandler(this@TeleHealthWaitingRoomFragment)
            )

            // Both Rx subscriptions go into the shared disposable and are delivered on the UI
            // scheduler, because their handlers touch views.
            disposable += playerState.subscribe(
                    bjnScheduler.applyUIScheduler(),
                    PlayerStateErrorHandler(this@TeleHealthWaitingRoomFragment),
                    IgnoreErrorHandler.instance
            )

            disposable += playerEvent.compose(bjnScheduler.applyUIScheduler()).subscribe(
                    PlayerEventHandler(this@TeleHealthWaitingRoomFragment),
                    PlayerEventErrorHandler.instance
            )
        }

        // The click subscription also goes into the shared disposable, like the player streams.
        videoBinding?.ivClose?.onClick(CloseClickHandler(this@TeleHealthWaitingRoomFragment))?.addTo(disposable)

        videoBinding?.thVideoView?.player = teleHealthViewModel.player
        val ivFullScreen = videoBinding?.thVideoView?.findViewById<BjnImageView>(R.id.exo_fullscreen_icon)
        // In landscape the provider title is shown and the icon offers to leave full screen; in
        // portrait the title is hidden and the icon offers to enter it.
        if (activity?.isLandscape() == true) {
            videoBinding?.tvProviderVideo?.visible()
            ivFullScreen?.setImageDrawable(activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_fullscreen_close) })
        } else {
            videoBinding?.tvProviderVideo?.gone()
            ivFullScreen?.setImageDrawable(activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_fullscreen_open) })
        }
        ivFullScreen?.onClick(FullscreenClickHandler(this@TeleHealthWaitingRoomFragment))?.addTo(disposable)
    }

    // shows the video player in place of the meeting actions, if a video url is set
    internal fun showVideo() {
        val videoUrl = teleHealthViewModel.videoUrl
        // A null or blank URL leaves the screen unchanged and creates no player.
        if (!videoUrl.isNullOrBlank()) {
            viewBinding.meetingWrAction.gone()
            videoBinding?.videoGroup?.visible()
            // These keys configure the player that initializeMediaPlayer builds: the stream URI,
            // starting playback at once, and using the default media source.
            val bundle = bundleOf(
                    "streamingUri" to teleHealthViewModel.videoUrl,
                    "playWhenReady" to true,
                    "useDefaultMediaSource" to true
            )
            teleHealthViewModel.initializeMediaPlayer(bundle)
            // Attached after initialisation so that the view shows the player the view model holds
            // now.
            videoBinding?.thVideoView?.player = teleHealthViewModel.player
        }
    }

    // hides the video player, releases it and restores the screen orientation
    internal fun hideVideo() {
        // Does nothing when the video group is already hidden, so repeated calls are harmless.
        if (videoBinding?.videoGroup?.isVisible == true) {
            viewBinding.meetingWrAction.visible()
            videoBinding?.videoGroup?.gone()
            teleHealthViewModel.deInitializeMediaPlayer()
            videoBinding?.thVideoView?.player = null
            if (activity?.isLandscape() == true) {
                // Example: a phone in landscape is forced back to portrait and returns early,
                // while a tablet or Portal in landscape gets the user's orientation choice
                // restored.
                if (deviceModel != DeviceModel.Portal && activity?.isTablet() == false) {
                    activity?.forcePortraitMode()
                    return
                }
                activity?.resetUserChoiceOrientationMode()
            }
        }
    }
}
