/*
 * Hosts the waiting screen of a tele-health visit: a pager with one or two pages (check-in and/or
 * entertainment), an article display state and an overlay video player, all driven by
 * TeleHealthViewModel's LiveData and Rx streams. Arguments arrive nested as IN_MEETING_BUNDLE then
 * TELE_HEALTH_BUNDLE. Their skip flags are pushed into the view model before the pager adapter is
 * built, because the page count depends on isRelativeOrSkipCheckIn. UI states from the view model
 * are routed to three navigators that open dialogs. The activity-scoped
 * InMeetingContainerViewModel is told to hide the self view and pause single taps whenever video
 * covers the screen.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.isLandscape
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.TeleHealthBinding
import com.pelrarex.Base.databinding.TeleHealthVideoBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.navigation.MeetingNavigator
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitNavigator
import com.pelrarex.Base.presentationlogic.util.extensions.forcePortraitMode
import com.pelrarex.Base.presentationlogic.util.extensions.isForcePortraitMode
import com.pelrarex.Base.presentationlogic.util.extensions.resetUserChoiceOrientationMode
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView
import com.google.android.exoplayer2.Player
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Page positions used when check-in is not skipped; with skipped check-in the only page,
 * entertainment, sits at position 0 instead.
 */
const val CHECK_IN_FRAGMENT = 0
const val ENTERTAINMENT_FRAGMENT = 1

class TeleHealthFragment :
    BaseFragment<TeleHealthBinding>() {

    /**
     * Fragment-scoped; DoctorJoinDialog reaches this same instance through its parent fragment.
     */
    private val viewModel: TeleHealthViewModel by viewModel()

    private val meetingNavigator: MeetingNavigator by inject()

    private val teleHealthNavigator: TeleHealthNavigator by inject()

    private val teleVisitNavigator: TeleVisitNavigator by inject()

    /**
     * Activity-scoped, so self-view and single-tap changes made here reach the surrounding meeting
     * container.
     */
    private val inMeetingViewModel: InMeetingContainerViewModel by activityViewModel()

    /**
     * Bound onto the same root as the main binding, so the video views belong to this fragment's
     * inflated hierarchy; the binding is cleared in onDestroyView.
     */
    private var videoBinding: TeleHealthVideoBinding? = null

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) {
        viewBindingInternal = TeleHealthBinding.inflate(inflater, container, false)
        videoBinding = viewBindingInternal?.root?.let { TeleHealthVideoBinding.bind(it) }
    }

    /**
     * The player lives in the view model, so it is paused and resumed with the fragment rather
     * than released.
     */
    override fun onPause() {
        super.onPause()
        viewModel.pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resumeVideo()
    }

    override fun onDestroyView() {
        // The player outlives this view, so it is detached from the video view before the binding
        // reference is dropped.
        videoBinding?.thVideoView?.player = null
        videoBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back closes one layer per press, in this order: the article, then visible video, and
        // only then the end-meeting dialog.
        onBackPressed {
            when {
                viewModel.isDisplayArticle().value == true -> {
                    viewModel.setDisplayArticle(false)
                }

                videoBinding?.videoGroup?.isVisible == true -> {
                    viewModel.setDisplayVideo(false)
                }

                else -> {
                    // The exit event names whichever page is showing: entertainment when check-in
                    // is skipped or the user is a relative, check-in otherwise.
                    if (viewModel.isRelativeOrSkipCheckIn())
                        analyticsManager.trackEvent("teleVisitEntertainmentScreenExit")
                    else
                        analyticsManager.trackEvent("teleVisitCheckInScreenExit")
                    meetingNavigator.showEndMeetingDialog(WeakReference(activity), inMeetingViewModel.isModerator())
                }
            }
        }
        var isSkipCheckIn: Boolean
        var isSkipPatient: Boolean
        // Missing bundles or keys default to false; when arguments is null the setters are skipped
        // and the view model keeps its own values.
        arguments?.let { bundle ->
            val baseBundle = bundle.getBundle("IN_MEETING_BUNDLE")
            val teleHealthBundle = baseBundle?.getBundle("TELE_HEALTH_BUNDLE")
            isSkipCheckIn =
                teleHealthBundle?.getBoolean("IS_SKIP_CHECK_IN", false) ?: false
            viewModel.setSkipCheckIn(isSkipCheckIn)
            isSkipPatient =
                teleHealthBundle?.getBoolean("IS_SKIP_PATIENT", false) ?: false
            viewModel.setSkipPatient(isSkipPatient)
        }

        viewModel.run {
            // Showing an article hides both the video group and the pager. Hiding it brings the
            // video group back only if tvProviderVideo is visible, that is, only while the player
            // was ready or buffering.
            isDisplayArticle().observe(viewLifecycleOwner) {
                videoBinding?.videoGroup?.let { videoGroupLayout ->
                    when(it) {
                        true -> videoGroupLayout.gone()
                        false -> if (videoBinding?.tvProviderVideo?.isVisible == true)
                            videoGroupLayout.visible()
                    }
                }
                viewBinding.viewPager.isVisible = !it
            }
            // The jump is made without animation, matching the disabled swiping.
            getCurrentViewPagerPosition().observe(viewLifecycleOwner) {
                viewBinding.viewPager.setCurrentItem(it, false)
            }
            // True shows the video, locking phones to portrait first when applicable; false tears
            // the video down through hideVideo.
            isDisplayVideo().observe(viewLifecycleOwner) {
                if (it) {
                    // Lock to portrait before the player is attached on phones
                    if (isForcePortraitModeApplicable()) activity?.forcePortraitMode()
                    showVideo()
                } else {
                    hideVideo()
                }
            }
            // The provider label shows only in READY or BUFFERING, so IDLE or ENDED hides it.
            // While an article is displayed, each state update keeps the self view hidden.
            disposable += getPlayerState().subscribe(
                bjnScheduler.applyUIScheduler(),
                { playerState ->
                    videoBinding?.tvProviderVideo?.isVisible =
                        playerState == Player.STATE_READY || playerState == Player.STATE_BUFFERING
                    viewModel.isDisplayArticle().value?.let {
                        if (it) inMeetingViewModel.isDisplaySelfView(false)
                    }
                },
                {}
            )
            disposable += getPlayerEvent()
                .compose(bjnScheduler.applyUIScheduler())
                .subscribe(
                    {
                        when (it) {
                            PlayerEvent.VideoEnded -> {
                            }
                            // The only code that moves the pager forward, since user input is
                            // disabled: for example, check-in at 0 moves to entertainment at 1.
                            PlayerEvent.SwipeToNextPage -> viewBinding.viewPager.setCurrentItem(viewBinding.viewPager.currentItem + 1, false)
                        }
                    },
                    {
                        it
                    }
                )

            // States that open visit dialogs first call hideDialogs, so at most one visit dialog
            // is stacked; the two error dialogs skip that step, and states not handled here are
            // ignored.
            getTeleHealthState().observe(viewLifecycleOwner) {
                when (it) {
                    is TeleHealthUIStates.DoctorJoined -> {
                        handleDoctorJoinDialog()
                    }
                    is TeleHealthUIStates.ShowMakeApptDialog -> {
                        teleHealthNavigator.showMakeAppointmentErrorDialog(WeakReference(activity))
                    }
                    is TeleHealthUIStates.ShowQueueFullDialog -> {
                        teleHealthNavigator.showQueueFullErrorDialog(WeakReference(activity))
                    }
                    is TeleHealthUIStates.ShowExitDialog -> {
                        teleVisitNavigator.hideDialogs()
                        teleVisitNavigator.showExitVisitDialog(WeakReference(activity))
                    }
                    is TeleHealthUIStates.ShowCancelDialog -> {
                        teleVisitNavigator.hideDialogs()
                        teleVisitNavigator.showCancelVisitDialog(WeakReference(activity))
                    }
                    is TeleHealthUIStates.ShowRemoveDialog -> {
                        teleVisitNavigator.hideDialogs()
                        teleVisitNavigator.showRemovePatientDialog(WeakReference(activity))
                    }
                    is TeleHealthUIStates.EndMeeting -> {
                        teleVisitNavigator.hideDialogs()
                        meetingNavigator.showEndMeetingDialog(WeakReference(activity), inMeetingViewModel.isModerator())
                    }
                    is TeleHealthUIStates.MuteAll -> {
                        teleVisitNavigator.hideDialogs()
                        teleVisitNavigator.showParticipantsBottomSheet(childFragmentManager)
                    }
                    else -> {
                    }
                }
            }
        }

        // Pages change only from code, through getCurrentViewPagerPosition and SwipeToNextPage.
        viewBinding.viewPager.run {
            isUserInputEnabled = false
            if (!viewModel.isRelativeOrSkipCheckIn())
                // With both pages present, the limit keeps the page that is not shown alive
                // instead of recreating it.
                offscreenPageLimit = 2
            if (viewModel.isRelativeOrSkipCheckIn())
                analyticsManager.trackEvent("teleVisitEntertainmentScreenEntered")
            else
                analyticsManager.trackEvent("teleVisitCheckInScreenEntered")
            // doShowEntertainment true gives a single entertainment page; false gives check-in and
            // entertainment.
            adapter = TeleHealthPagerAdapter(
                host = this@TeleHealthFragment,
                doShowEntertainment = viewModel.isRelativeOrSkipCheckIn()
            )
        }

        // The listener is registered on the activity's manager but tied to this fragment's
        // lifecycle, so a result set under END_MEETING is delivered only while this fragment is
        // started, and it then opens the rate screen.
        activity?.supportFragmentManager?.setFragmentResultListener(
            END_MEETING, this
        ) { _, _ ->
            findNavController().navigate(R.id.action_teleHealthFragment_to_rateFragment)
        }

        // Closing only flips the view model flag; the isDisplayVideo observer then runs hideVideo.
        videoBinding?.ivClose?.let {
            it.onClick {
                viewModel.setDisplayVideo(false)
            }?.addTo(disposable)
        }

        // Reattaches the player the view model already holds. The fullscreen icon and provider
        // label are chosen from the orientation at view creation, and a tap requests the opposite
        // orientation.
        videoBinding?.thVideoView?.run {
            player = viewModel.getPlayer()
            val fullScreenButton = findViewById<BjnImageView>(R.id.exo_fullscreen_icon)
            if (activity?.isLandscape() == true) {
                videoBinding?.tvProviderVideo?.visible()
                fullScreenButton?.setImageDrawable(
                    activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_fullscreen_close) }
                )
            }
            else {
                videoBinding?.tvProviderVideo?.gone()
                fullScreenButton?.setImageDrawable(
                    activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_fullscreen_open) }
                )
            }
            fullScreenButton?.onClick {
                if (requireActivity().isLandscape()) {
                    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                else {
                    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }?.addTo(disposable)
        }

        // Covers a view rebuilt while video or an article is already on screen, since the self
        // view would otherwise overlap them.
        if (videoBinding?.tvProviderVideo?.isVisible == true
            || viewModel.isDisplayArticle().value == true
        ) {
            inMeetingViewModel.isDisplaySelfView(false)
        }
    }

    /**
     * Any open article is closed first, then the dialog is shown in childFragmentManager, which
     * DoctorJoinDialog needs for its parent lookup.
     */
    private fun handleDoctorJoinDialog() {
        if (viewModel.isDisplayArticle().value == true) {
            viewModel.setDisplayArticle(false)
        }
        val doctorJoinDialog: DialogFragment = DoctorJoinDialog()
        doctorJoinDialog.show(childFragmentManager, "Doctor_Join")
        // Close the dialog automatically after a short delay
        disposable += Single.timer(2L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Either fragment may be gone after two seconds, and state may already be
                    // saved, hence the isAdded checks and the state-loss dismissal.
                    if (isAdded && doctorJoinDialog.isAdded) doctorJoinDialog.dismissAllowingStateLoss()
                },
                {}
            )
    }

    /**
     * The self view and single taps are always restored, but teardown happens only if the video
     * group was visible. A landscape phone other than Portal is forced back to portrait and
     * returns early; a landscape tablet or Portal gets the user's orientation choice back.
     */
    private fun hideVideo() {
        inMeetingViewModel.run {
            isDisplaySelfView(true)
            resumeSingleTap()
        }
        if (videoBinding?.videoGroup?.isVisible == true) {
            videoBinding?.videoGroup?.gone()
            viewModel.deInitializeMediaPlayer()
            videoBinding?.thVideoView?.player = null
            if (activity?.isLandscape() == true) {
                if (getDeviceModel() != DeviceModel.Portal && activity?.isTablet() == false) {
                    activity?.forcePortraitMode()
                    return
                }
                activity?.resetUserChoiceOrientationMode()
            }
        }
    }

    /**
     * Example: a phone with no player yet attached and no forced portrait yields true. Once a
     * player is attached, or on a tablet or Portal, the result is false and the lock is not
     * re-applied; a null activity also gives false.
     */
    private fun isForcePortraitModeApplicable(): Boolean =
        activity?.isForcePortraitMode() == false
            && getDeviceModel() != DeviceModel.Portal
            && activity?.isTablet() == false
            && videoBinding?.thVideoView?.player == null

    /**
     * A null or blank URL leaves everything unchanged, including the self view and taps.
     */
    private fun showVideo() {
        if (!viewModel.getVideoUrl().isNullOrBlank()) {
            inMeetingViewModel.run {
                isDisplaySelfView(false)
                pauseSingleTap()
            }
            videoBinding?.videoGroup?.visible()
            // These keys are read by initializeMediaPlayer; playWhenReady true makes playback
            // start as soon as the media is buffered.
            val playerBundle = bundleOf(
                "streamingUri" to viewModel.getVideoUrl(),
                "playWhenReady" to true,
                "useDefaultMediaSource" to true
            )
            viewModel.initializeMediaPlayer(playerBundle)
            videoBinding?.thVideoView?.player = viewModel.getPlayer()
        }
    }

    /**
     * END_MEETING is the result key listened for on the activity's fragment manager in
     * onViewCreated.
     */
    companion object {
        const val END_MEETING = "endMeeting"

        /**
         * The meeting bundle is wrapped under IN_MEETING_BUNDLE, the key onViewCreated unwraps
         * before reading TELE_HEALTH_BUNDLE.
         */
        fun newInstance(inMeetingBundle: Bundle?): TeleHealthFragment {
            return TeleHealthFragment().apply {
                arguments = Bundle().apply {
                    putBundle("IN_MEETING_BUNDLE", inMeetingBundle)
                }
            }
        }
    }
}
