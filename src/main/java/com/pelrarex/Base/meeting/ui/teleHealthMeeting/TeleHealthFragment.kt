/*
 * Drives a telehealth waiting screen with a two-page pager, a self-view camera preview, audio and
 * video mute switches, an articles panel inside a view flipper, and an inline video player with a
 * full-screen mode. Page 0 is check-in and page 1 is entertainment. onStateChanged must run before
 * the view is used, because it fills the lateinit factory, camera manager, preview utilities and
 * surface binder that the other methods read. onViewCreated builds one CompositeDisposable,
 * restores switch states from the activity-scoped TeleHealthViewModel, and binds Rx streams and
 * click handlers into that container; onDestroyView disposes it. Camera capture is stopped and
 * restarted around hiding, onStop and onResume.
 */
package com.pelrarex.Base.meeting.ui.teleHealthMeeting

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import app.TimeOfDayBackgroundFragment
import app.alerts.DateFormats
import app.di.AppComponentHolder
import app.di2.MeetingModuleB
import app.meeting.factories.viewmodel.DefaultViewModelFactory
import app.meeting.overlay.BannerState
import app.meeting.overlay.MeetingUiState
import app.meeting.overlay.PanelState
import app.meeting.overlay.SelfViewState
import app.media.list.AudioLabelConsumer
import app.media.list.AudioSwitchConsumer
import app.media.list.NotchSpaceConsumer
import app.media.list.PageIndexConsumer
import app.media.list.TeleHealthPagerAdapter
import app.media.list.TeleHealthViewModel
import app.media.list.ToggleClickListener
import app.media.list.VideoPreparedListener
import meetme.roster.RosterItemModel
import app.meeting.event.SpeakerListener
import app.surface.SurfaceBinder
import app.util.DialogHelper
import app.util.KeyboardUtil
import app.analytics.Analytics
import media.MediaStreamType
import com.pelrarex.Base.CameraManager
import com.pelrarex.Base.R
import com.pelrarex.Base.meeting.api.MeetingMode
import com.pelrarex.Base.util.PreviewUtils
import com.pelrarex.Base.util.permission.RuntimePermissionHandler
import com.pelrarex.Base.view.RobotoEditText
import app.di2.DaggerMeetingComponent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_telehealth.*
import kotlin.math.roundToInt

/**
 * Acts as its own ViewPager page listener, registered in onViewCreated, so page changes swap the
 * Next and back buttons. As a SpeakerListener it feeds roster order into the network strength
 * indicator.
 */
@SuppressLint("LogNotTimber")
class TeleHealthFragment : TimeOfDayBackgroundFragment(), ViewPager.OnPageChangeListener,
    SpeakerListener {

    /**
     * A new container is created in each onViewCreated and disposed in onDestroyView. Every
     * subscription and click binding below is added to it, so none outlives the view. While it is
     * null, the ?. guards skip subscribing altogether.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Built in onViewCreated on childFragmentManager. onHiddenChanged reads fragments[0] from it,
     * so a hide before the first view exists would hit the uninitialized lateinit.
     */
    private lateinit var pagerAdapter: TeleHealthPagerAdapter

    /**
     * Set only by onStateChanged. startCamera, stopCamera, refreshLayoutForMode and
     * updateSelfViewSize read it unchecked, so they throw if no module was delivered first.
     */
    lateinit var cameraManager: CameraManager
    lateinit var mPreviewUtils: PreviewUtils
    /**
     * refreshMeetingLayout checks isInitialized on this field before binding the preview surface.
     * Because the field is set together with mPreviewUtils, the check covers both.
     */
    lateinit var mFiberSelfViewManager: SurfaceBinder

    /**
     * The self-view TextureView is created in onViewCreated and added to camContainer, and
     * refreshMeetingLayout rebinds it.
     */
    private var previewView: TextureView? = null

    /**
     * Set while the articles panel is open. showArticleWebView adds it and hideArticles removes it
     * through the activity's fragment manager.
     */
    private var articlesFragment: ArticlesFragment? = null

    /**
     * Set true by the primary-text subscriber on its first emission. onHiddenChanged resubscribes
     * only while it is still false.
     */
    private var subscribed = false

    /**
     * Created in onCreateView around controllerAnchor and the full-screen button. enterFullScreen
     * and exitFullScreen change its padding.
     */
    @JvmField
    var mediaController: VideoViewController? = null
    /**
     * The button is built in code by onCreateView. stopVideo dereferences it with !! when leaving
     * landscape.
     */
    var fullScreenButton: ImageButton? = null

    /**
     * Set by onStop only when it stopped a running local-preview camera, so onResume restarts
     * capture only in that case.
     */
    private var videoPausedByStop: Boolean = false
    /**
     * VideoView position saved by onPause and passed to seekTo in onResume.
     */
    private var savedVideoPosition = 0

    /**
     * Scoped to the activity, so the instance is shared with other fragments of that activity and
     * outlives this view. The first access needs factory to be set by onStateChanged; later
     * factory changes don't affect the cached instance.
     */
    val viewModel by lazy {
        ViewModelProvider(requireActivity(), factory).get(TeleHealthViewModel::class.java)
    }

    lateinit var factory: DefaultViewModelFactory

    /**
     * A null module is ignored. The module is cast to AppComponentHolder, and the built component
     * to the concrete join component. Either cast throws ClassCastException on a different type.
     * Each call replaces all four dependencies.
     */
    override fun onStateChanged(newSessionModule: MeetingModuleB?) {
        newSessionModule?.let {
            val component = (it as AppComponentHolder).buildActivityComponent(activity) as DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl
            factory = component.viewModelFactory.get()
            // The preview utilities, camera manager and surface binder all come from the meeting
            // component, reached through the schedule and api components.
            mPreviewUtils =
                    component.scheduleComponent.apiComponent.meetingComponent.previewProvider.get()
            cameraManager = component.scheduleComponent.apiComponent.meetingComponent.cameraManager.get()
            mFiberSelfViewManager = component.scheduleComponent.apiComponent.meetingComponent.cameraStateHolder.get()
        }
    }

    /**
     * Binds the self-view TextureView to the surface binder with MediaStreamType.Audio and index
     * 0, then gives the same view to the preview utilities. Does nothing before onStateChanged or
     * while previewView is null.
     */
    fun refreshMeetingLayout() {
        if (this::mFiberSelfViewManager.isInitialized) {
            previewView?.also { previewView ->
                mFiberSelfViewManager.bindSurface(previewView, MediaStreamType.Audio.INSTANCE, 0, mPreviewUtils.surfaceListener)
                mPreviewUtils.setView(previewView)
            }
        }
    }

    companion object {

        /**
         * Each invocation returns a new fragment with no arguments.
         */
        @JvmField
        val newInstance: () -> TeleHealthFragment = { TeleHealthFragment() }

        private const val TAG = "TeleHealthFragment"

        /**
         * Sets the audio switch's selected and enabled state, then refreshes the mute indicator.
         * The indicator is visible exactly when the switch is not selected.
         */
        @JvmStatic
        fun updateAudioSwitch(
            sThisF: TeleHealthFragment,
            isOn: Boolean,
            isEnabled: Boolean
        ) {
            sThisF.audioSwitch?.run {
                isSelected = isOn
            }
            sThisF.audioSwitch?.run {
                setEnabled(isEnabled)
            }
            sThisF.updateAudioMuteIndicator()
        }

        /**
         * observeVideoLabel calls this with (true, true) for the mute label, (false, true) for the
         * unmute label and (false, false) for the disabled label.
         */
        @JvmStatic
        fun updateVideoSwitch(
            sThisF: TeleHealthFragment,
            isOn: Boolean,
            isEnabled: Boolean
        ) {
            sThisF.videoSwitch?.run {
                isSelected = isOn
            }
            sThisF.videoSwitch?.run {
                setEnabled(isEnabled)
            }
            sThisF.updateAudioMuteIndicator()
        }
    }

    /**
     * Disposing here cancels every subscription and click binding from onViewCreated. A disposed
     * CompositeDisposable disposes anything added later, which is why onViewCreated creates a new
     * one.
     */
    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")
        disposables?.run { if (!this.isDisposed) { this.dispose() } }
        super.onDestroyView()
    }

    /**
     * When shown, the fragment subscribes to the primary text if no emission has arrived yet, then
     * reapplies the entertainment-screen and meeting-mode layout. When hidden, it hides the
     * keyboard on the check-in page and logs an exit for the current page. Once the session has
     * started, it also stores the switch states as mute flags and stops the camera.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (!subscribed)
                observeVideoLabel()
            showEntertainmentScreen()
            refreshLayoutForMode()
        } else {
            with(viewPager) {
                if (this.currentItem == 0) {
                    (pagerAdapter.fragments[0] as? CheckInFragment)?.run {
                        KeyboardUtil.hideKeyboard(activity,
                            view?.findViewById<RobotoEditText>(R.id.etConcerns))
                    }
                }
            }

            // Any page other than 1 is logged as a check-in exit.
            if (viewPager?.currentItem == 1)
                Analytics.trackEvent("teleVisitEntertainmentScreenExit")
            else
                Analytics.trackEvent("teleVisitCheckInScreenExit")

            if (viewModel.started) {
                viewModel.meetingSession?.let {
                    // Selected means on, so each stored mute flag is the inverse. A selected video
                    // switch, for example, stores isVideoMuted = false.
                    it.isVideoMuted = !videoSwitch.isSelected
                    it.isAudioMutedAtStart = !audioSwitch.isSelected
                }
                stopCamera()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only on landscape-switchable devices that are not currently in portrait. It leaves
        // full-screen window mode and sets the guidelines to 30% and 70%.
        if (DateFormats.isOrientationLandscapeAndSwitchable(context) && !isPortrait()) {
            activity?.also {
                it.window?.apply {
                    clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
            setPortraitGuidelines()
        }

        // Must exist before anything below subscribes, since every binding is added to it.
        disposables = CompositeDisposable()

        previewView = activity?.let { TextureView(it) }

        // refreshMeetingLayout binds the surface before the view joins camContainer.
        previewView?.let {
            refreshMeetingLayout()
            camContainer.addView(it)
        }
        // Sizes the self view from the camera's aspect ratio, so cameraManager must already be
        // set.
        updateSelfViewSize()

        nwStrengthIndicator?.run {
            // The indicator starts at 0 until onSpeakerChanged reports a nonzero order.
            setNWStrength(0)
        }

        pagerAdapter = TeleHealthPagerAdapter(childFragmentManager)

        with(viewPager) {
            this?.adapter = pagerAdapter
            // A limit of 2 keeps both pages attached while either one is shown.
            this?.offscreenPageLimit = 2
            this?.addOnPageChangeListener(this@TeleHealthFragment)
        }
        // A completed check-in reopens on the entertainment page.
        if (viewModel.completed) {
            viewPager?.currentItem = 1
        }

        tvMeetingTitle?.run {
            text = viewModel.meetingInfo?.getMeetingTitle()
        }

        // In local preview with camera permission, the switch starts on unless the init params say
        // video is muted, and toggleVideoAndCamera(true) starts capture. Otherwise the switch
        // follows the session's primary text, or shows the disabled state without a dialog when
        // the session has no video.
        if (viewModel.isLocalPreview && RuntimePermissionHandler.hasPermission(activity, Manifest.permission.CAMERA)) {
            videoSwitch?.run {
                isSelected = !(viewModel.meetingInitParams?.isVideoMuted ?: false)
            }
            toggleVideoAndCamera(true)
        } else {
            if (viewModel.meetingSession?.videoEnabled == true) {
                videoSwitch?.run {
                    isSelected = viewModel.primaryText?.value ==
                            (activity?.resources?.getString(R.string.mute_label) ?: false)
                }
                toggleVideo(false)
            } else {
                showCameraDisabled(true)
            }
        }

        // Audio follows the same pattern: in local preview with microphone permission the state
        // comes from isStartAudioMuted; otherwise it follows the session's secondary text, or is
        // shown as disabled without a dialog.
        if (viewModel.isLocalPreview && RuntimePermissionHandler.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
            audioSwitch?.run {
                isSelected = !(viewModel.meetingInitParams?.isStartAudioMuted ?: false)
            }
            toggleAudio(false)
        } else {
            if (viewModel.meetingSession?.audioEnabled == true) {
                audioSwitch?.run {
                    isSelected = viewModel.secondaryText?.value ==
                            (activity?.resources?.getString(R.string.mute_label) ?: false)
                }
                toggleAudio(false)
            } else {
                showAudioDisabled(true)
            }
        }

        // onHiddenChanged may call this again while subscribed is still false.
        observeVideoLabel()

        // distinctUntilChanged drops repeated labels, so the consumer runs only when the label
        // changes.
        viewModel.secondaryText?.apply {
            disposables?.also {
                val videoLabelDisposable =
                    rxObservable
                        .distinctUntilChanged()
                        .subscribe(AudioLabelConsumer(this@TeleHealthFragment))
                it.add(videoLabelDisposable)
            }
        }

        disposables?.apply {
            val disposable = viewModel.refreshRequests.subscribe(PageIndexConsumer(this@TeleHealthFragment))
            this.add(disposable)
        }

        // Each click binding is given the same container as the subscriptions, so it ends with the
        // view.
        disposables?.let { disposable ->
            audioSwitch?.let { switchView ->
                DateFormats.clickWithRemove(switchView, disposable) {
                    // In local preview a tap flips the switch and only updates the label, because
                    // setState is false. In a session with audio it also pushes the pending panel
                    // state through toggleAudio(true). Without either, it shows the microphone
                    // permission dialog.
                    if (viewModel.isLocalPreview && RuntimePermissionHandler.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                        audioSwitch.isSelected = !audioSwitch.isSelected
                        toggleAudio(false)
                    } else {
                        if (viewModel.meetingSession?.audioEnabled == true) {
                            audioSwitch.isSelected = !audioSwitch.isSelected
                            toggleAudio(true)
                        } else {
                            showAudioDisabled(false)
                        }
                    }
                }
            }

            videoSwitch?.let { switchView ->
                DateFormats.clickWithRemove(switchView, disposable) {
                    if (viewModel.isLocalPreview && RuntimePermissionHandler.hasPermission(activity, Manifest.permission.CAMERA)) {
                        videoSwitch.isSelected = !videoSwitch.isSelected
                        toggleVideoAndCamera(false)
                    } else {
                        if (viewModel.meetingSession?.videoEnabled == true) {
                            // A disabled switch ignores taps here, so the disabled state set by
                            // observeVideoLabel blocks toggling.
                            if (videoSwitch.isEnabled) {
                                videoSwitch.isSelected = !videoSwitch.isSelected
                                toggleVideo(true)
                            }
                        } else {
                            showCameraDisabled(false)
                        }
                    }
                }
            }

            leaveMeeting?.let { leaveView ->
                DateFormats.clickWithRemove(leaveView, disposable) {
                    // Hangs up with false and 0L, whereas exitCheckIn passes true and a time.
                    viewModel.leaveController?.hangUp(false, 0L)
                }
            }

            ivBack?.let { backView ->
                DateFormats.clickWithRemove(backView, disposable) {
                    // Flipper child 1 is the articles panel. Back first closes the articles; only
                    // from the pager does it return from page 1 to check-in.
                    if (teleHealthScreenFlipper.displayedChild == 1) {
                        hideArticles()
                    } else {
                        // The query is committed only when check-in is not complete and the self
                        // view is not collapsed.
                        if (viewModel.completed.not() && viewModel.selfViewState != SelfViewState.Collapsed.INSTANCE) {
                            viewModel.commitQuery()
                        }
                        Analytics.trackEvent("teleVisitEntertainmentScreenExit")
                        viewPager?.setCurrentItem(0)
                        Analytics.trackEvent("teleVisitCheckInScreenEntered")
                    }
                }
            }

            btnNext?.let { nextButton ->
                DateFormats.clickWithRemove(nextButton, disposable) {
                    Analytics.trackEvent("teleVisitCheckInComplete")
                    // The edited event fires for any non-blank lastQuery. lastQuery is then copied
                    // into query and searchText and reset to empty.
                    if (!viewModel.lastQuery.isNullOrBlank()) {
                        Analytics.trackEvent("teleVisitChiefComplaintEdited")
                    }
                    viewModel.query = viewModel.lastQuery
                    viewModel.searchText = viewModel.query
                    viewModel.lastQuery = ""
                    viewPager?.setCurrentItem(1)
                    Analytics.trackEvent("teleVisitEntertainmentScreenEntered")
                    Analytics.trackEvent("teleVisitCheckInScreenExit")
                }
            }
        }

        disposables?.also { telehealthViewModel ->
            val isEdited = viewModel.loading.rxObservable
                .subscribe(NotchSpaceConsumer(this@TeleHealthFragment))
            telehealthViewModel.add(isEdited)
        }

        // The flipper always starts on the pager child, not on the articles panel.
        teleHealthScreenFlipper?.displayedChild = 0

        disposables?.also { disposable ->
            val isEdited = viewModel.controlsVisible.rxObservable
                .subscribe(AudioSwitchConsumer(this@TeleHealthFragment))
            disposable.add(isEdited)
        }

        // A completed check-in has no way back to page 0.
        if (viewModel.completed) {
            ivBack?.run { visibility = View.GONE }
        }

        // A collapsed self view goes straight to the entertainment page and the mode layout.
        if (viewModel.selfViewState == SelfViewState.Collapsed.INSTANCE) {
            showEntertainmentScreen()
            refreshLayoutForMode()
        }
    }

    /**
     * An order of 0 is ignored, so the indicator keeps its last value. Any other order is passed
     * unchanged as the strength.
     */
    override fun onSpeakerChanged(rosterItem: RosterItemModel) {
        if (rosterItem.getOrder() != 0) {
            nwStrengthIndicator?.setNWStrength(rosterItem.getOrder())
        }
    }

    /**
     * Page 1 shows back and hides Next, and every other position does the reverse.
     */
    override fun onPageSelected(position: Int) {
        if (position == 1) {
            btnNext?.run {
                visibility = View.GONE
            }
            ivBack?.run {
                visibility = View.VISIBLE
            }
        } else {
            btnNext?.run {
                visibility = View.VISIBLE
            }
            ivBack?.run {
                visibility = View.GONE
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Acts only when a leave controller exists. It logs the check-in exit and then hangs up with
     * true and the given time.
     */
    fun exitCheckIn(timeInMillis: Long) {
        if (viewModel.leaveController != null) {
            Analytics.trackEvent("teleVisitCheckInScreenExit")
            viewModel.leaveController?.run { hangUp(true, timeInMillis) }
        }
    }

    /**
     * Acts only when the self view is collapsed or content is loading. In that case it moves to
     * page 1, hides back, closes any open articles and sets errorVariable to true. The inner test
     * repeats the outer one, so every call that passes the first test sets the flag.
     */
    fun showEntertainmentScreen() {
        if (viewModel.selfViewState == SelfViewState.Collapsed.INSTANCE
            || viewModel.contentState == BannerState.Loading.INSTANCE
        ) {
            with(viewPager) {
                this?.currentItem = 1
            }
            ivBack?.run { visibility = View.GONE }
            with(teleHealthScreenFlipper) {
                if (this.displayedChild == 1) {
                    hideArticles()
                }
            }
            if (viewModel.selfViewState == SelfViewState.Collapsed.INSTANCE || viewModel.contentState == BannerState.Loading.INSTANCE) {
                viewModel.errorVariable.value = true
            }
        }
    }

    /**
     * NORMAL shows the bottom bar, the self view and the video layout. While content is loading,
     * NORMAL also rebinds the preview and syncs the switch and capture flag to the session's video
     * mute. COMMUTE and LBM hide the self view and show the audio-only layout. A null session or
     * any other mode changes nothing.
     */
    fun refreshLayoutForMode() {
        when (viewModel.meetingSession?.meetingMode) {
            MeetingMode.NORMAL -> {
                bottomBar?.run { visibility = View.VISIBLE }
                layoutSelfView?.run {
                    visibility = View.VISIBLE
                }
                showVideoLayout()
                if (viewModel.contentState == BannerState.Loading.INSTANCE) {
                    refreshMeetingLayout()
                    // The switch is selected unless isVideoMuted is exactly true, so a null
                    // session counts as unmuted.
                    videoSwitch?.run { isSelected = (viewModel.meetingSession?.isVideoMuted == true).not() }
                    if (videoSwitch?.isSelected == true) {
                        muteVideo(false)
                        // These lines set the capture flag directly, without calling startCamera
                        // or stopCamera.
                        cameraManager.isCapturing = true
                    } else {
                        showCameraOff(false)
                        cameraManager.isCapturing = false
                    }
                }
            }
            MeetingMode.COMMUTE, MeetingMode.LBM -> {
                bottomBar?.run { visibility = View.VISIBLE }
                layoutSelfView?.run {
                    visibility = View.GONE
                }
                showAudioOnlyLayout()
            }
            else -> {}
        }
    }

    fun updateAudioMuteIndicator() {
        // Reads audioSwitch without ?., so the view must exist.
        if (audioSwitch.isSelected) {
            audioMuteIndicator.visibility = View.GONE
        } else {
            audioMuteIndicator.visibility = View.VISIBLE
        }
    }

    fun showAudioOnlyLayout() {
        videoGroup?.run {
            visibility = View.GONE
        }
        audioGroup?.run {
            visibility = View.VISIBLE
        }
    }

    /**
     * Video mode shows both groups, and audio-only mode hides the video group.
     */
    fun showVideoLayout() {
        videoGroup?.run {
            visibility = View.VISIBLE
        }
        audioGroup?.run {
            visibility = View.VISIBLE
        }
    }

    /**
     * Reverses showArticleWebView. It returns the flipper to child 0, removes the articles
     * fragment, restores the bar, leave group and self-view holder, then reapplies the per-mode
     * layout without touching the camera.
     */
    fun hideArticles() {
        teleHealthScreenFlipper.displayedChild = 0
        articlesFragment?.let { fragment ->
            activity?.supportFragmentManager?.also { sFragMngr ->
                val fragmentTransaction = sFragMngr.beginTransaction()
                fragmentTransaction.remove(fragment).commit()
            }
        }
        bottomBar?.run { visibility = View.VISIBLE }
        leaveGroup?.run { visibility = View.VISIBLE }
        self_view_holder?.run {
            visibility = View.VISIBLE
        }
        if (viewModel.meetingSession?.meetingMode == MeetingMode.NORMAL) {
            showVideoLayout()
        } else if (viewModel.meetingSession?.meetingMode == MeetingMode.COMMUTE || viewModel.meetingSession?.meetingMode == MeetingMode.LBM) {
            layoutSelfView?.run { visibility = View.GONE }
            showAudioOnlyLayout()
        }
        // Completed or collapsed states keep back hidden, matching onViewCreated.
        if (viewModel.completed || viewModel.selfViewState == SelfViewState.Collapsed.INSTANCE) {
            ivBack?.run { visibility = View.GONE }
        }
    }

    /**
     * Mirrors primaryText into the video switch and camera views. An emission is handled only when
     * it differs from videoLabel's text and the session has video. The mute label turns the switch
     * on and shows the preview, the unmute label turns it off, and the disabled label turns it off
     * and unenabled and hides the preview. Any other text is ignored. The matching is done against
     * string resources, so changing those strings changes the mapping.
     */
    fun observeVideoLabel() {
        viewModel.primaryText?.apply {
            disposables?.also {
                val videoLabelDisposable = this.rxObservable
                    .distinctUntilChanged()
                    .subscribe { value ->
                        subscribed = true
                        val videoLabelTxt = value

                        // Skips text already shown, for example after muteVideo has set the mute
                        // label itself.
                        if (videoLabel?.text.toString() != videoLabelTxt) {
                            if (viewModel.meetingSession?.videoEnabled == true) {
                                if (videoLabelTxt == activity?.resources?.getString(R.string.mute_label)) {
                                    updateVideoSwitch(this@TeleHealthFragment, true, true)
                                    muteVideo(false)
                                } else if (videoLabelTxt ==
                                    activity?.resources?.getString(R.string.unmute_label)
                                ) {
                                    updateVideoSwitch(this@TeleHealthFragment, false, true)
                                    showCameraOff(false)
                                } else {
                                    if (videoLabelTxt ==
                                        activity?.resources?.getString(R.string.disabled)
                                    ) {
                                        updateVideoSwitch(this@TeleHealthFragment, false, false)
                                        videoLabel?.run {
                                            text = getString(R.string.disabled)
                                        }
                                        camBg?.run {
                                            visibility = View.VISIBLE
                                        }
                                        videoMuteIndicator?.run {
                                            visibility = View.VISIBLE
                                        }
                                        camContainer?.run {
                                            visibility = View.GONE
                                        }
                                    }
                                }
                            }
                        }
                    }
                it.add(videoLabelDisposable)
            }
        }
    }

    /**
     * Returns false when the context is null as well as in landscape.
     */
    fun isPortrait() =
        context?.resources?.configuration?.orientation ==
                Configuration.ORIENTATION_PORTRAIT

    /**
     * Puts the guidelines at 30% and 70%. It is called when not in portrait, both here and from
     * onConfigurationChanged, which uses 25% and 75% in portrait.
     */
    fun setPortraitGuidelines() {
        DateFormats.updateGuidePercent(verticalGuidelineStart, 0.3F)
        DateFormats.updateGuidePercent(verticalGuidelineEnd, 0.7F)
    }

    /**
     * Forces landscape and makes the video container fill its parent on a black background. It
     * narrows the controller anchor to size_350 with a size_50 end margin and pins it to the video
     * view's start, end and bottom, then sets the window to full screen.
     */
    fun enterFullScreen(fullScreenButton: ImageButton) {
        mediaController?.also {
            it.setPadding(0, 0, 0, 0)
        }
        tvProviderVideoIn?.run {
            visibility = View.VISIBLE
        }
        tvProviderNotifyVideo?.run {
            visibility = View.GONE
        }
        // activity!! requires an attached activity.
        videoLayout.setBackgroundColor(activity!!.getColor(R.color.black))
        fullScreenButton.setImageResource(R.drawable.ic_full_sreen_landscape)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        val videoParams = RelativeLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        rlVideoView.layoutParams = videoParams
        val anchorParams = ConstraintLayout.LayoutParams(
            context?.resources?.getDimensionPixelSize(R.dimen.size_350)
                ?: 0, ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        anchorParams.marginEnd =
            context?.resources?.getDimensionPixelSize(R.dimen.size_50) ?: 0
        controllerAnchor.layoutParams = anchorParams
        val constraintSet = ConstraintSet()
        // Cloning copies rlVideoView's current constraints, so only the anchor's three connections
        // change.
        constraintSet.clone(rlVideoView)
        constraintSet.connect(
            R.id.controllerAnchor,
            ConstraintSet.START,
            videoView.id,
            ConstraintSet.START
        )
        constraintSet.connect(
            R.id.controllerAnchor,
            ConstraintSet.END,
            videoView.id,
            ConstraintSet.END
        )
        constraintSet.connect(
            R.id.controllerAnchor,
            ConstraintSet.BOTTOM,
            videoView.id,
            ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(rlVideoView)

        activity?.also { it.window?.apply { addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) } }
    }

    /**
     * Undoes enterFullScreen. Rotation goes back to sensor only on landscape-switchable devices
     * with rotationEnabled; otherwise it is locked to portrait.
     */
    fun exitFullScreen(fullScreenButton: ImageButton, rotationEnabled: Boolean) {
        activity?.also { it.window?.apply { clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) } }

        mediaController?.also {
            // setPadding takes raw pixels, giving 80 px of bottom padding under the controller.
            it.setPadding(0, 0, 0, 80)
        }

        tvProviderVideoIn?.run {
            visibility = View.GONE
        }

        tvProviderNotifyVideo?.run {
            visibility = View.VISIBLE
        }

        activity?.also {
            videoLayout.setBackgroundColor(it.getColor(R.color.black_70))
        }

        fullScreenButton.setImageResource(R.drawable.ic_full_sreen)

        if (DateFormats.isOrientationLandscapeAndSwitchable(activity) && rotationEnabled) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val videoParams = RelativeLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        rlVideoView.layoutParams = videoParams
        val anchorParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        controllerAnchor.layoutParams = anchorParams
        val constraintSet = ConstraintSet()
        constraintSet.clone(rlVideoView)
        // Outside full screen the anchor spans the container rather than the video view, but it
        // still aligns to the video's bottom.
        constraintSet.connect(
            R.id.controllerAnchor,
            ConstraintSet.START,
            rlVideoView.id,
            ConstraintSet.START
        )
        constraintSet.connect(
            R.id.controllerAnchor,
            ConstraintSet.END,
            rlVideoView.id,
            ConstraintSet.END
        )
        constraintSet.connect(
            R.id.controllerAnchor,
            ConstraintSet.BOTTOM,
            videoView.id,
            ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(rlVideoView)
    }

    /**
     * Hides the meeting controls, stores url in the view model's assetFilter, adds a new
     * ArticlesFragment to articlesContainer and flips to child 1. The bar, groups and holder are
     * accessed without ?., so the view must exist.
     */
    fun showArticleWebView(url: String) {
        ivBack?.run { visibility = View.VISIBLE }
        bottomBar.visibility = View.GONE
        videoGroup.visibility = View.GONE
        audioGroup.visibility = View.GONE
        leaveGroup.visibility = View.GONE
        self_view_holder.visibility = View.GONE

        articlesFragment = null
        articlesFragment = ArticlesFragment()
        // assetFilter is set before the fragment transaction is committed.
        viewModel.assetFilter = url
        articlesFragment?.let { fragment ->
            activity?.supportFragmentManager?.also { sFragMngr ->
                val fragmentTransaction = sFragMngr.beginTransaction()
                fragmentTransaction.add(R.id.articlesContainer, fragment).commit()
            }
        }

        with(teleHealthScreenFlipper) {
            this?.displayedChild = 1
        }
    }

    /**
     * LoadingState is the value onResume checks before resuming playback.
     */
    fun playVideo(url: String) {
        viewModel.playbackState = MeetingUiState.LoadingState.INSTANCE

        videoView.visibility = View.VISIBLE

        videoLayout.visibility = View.VISIBLE

        pbVideo.visibility = View.VISIBLE

        videoView.setVideoPath(url)

        videoView.setMediaController(mediaController)

        // Tapping close stops playback.
        ivClose?.run { setOnClickListener { stopVideo() } }

        // On landscape-switchable devices, portrait stays locked to portrait, and landscape goes
        // into full screen with the button from onCreateView.
        if (DateFormats.isOrientationLandscapeAndSwitchable(context)) {
            if (isPortrait()) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                fullScreenButton?.let {
                    enterFullScreen(it)
                }
            }
        }

        videoView.setOnPreparedListener(
            VideoPreparedListener(
                this
            )
        )
    }

    /**
     * Leaves full screen only when landscape was forced. It then asks the session for audio focus
     * and sets ErrorState, so onResume will not restart the video.
     */
    fun stopVideo() {
        if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            exitFullScreen(fullScreenButton!!, true)
        }
        viewModel.meetingSession?.requestAudioFocus()
        videoView.stopPlayback()
        viewModel.playbackState = MeetingUiState.ErrorState.INSTANCE
        pbVideo.visibility = View.GONE
        videoView.visibility = View.GONE

        videoLayout.visibility = View.GONE

        // Landscape-switchable devices get sensor rotation back after playback.
        if (DateFormats.isOrientationLandscapeAndSwitchable(activity)) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    /**
     * Shows the unmute label. With setState true it also publishes Collapsed as the pending panel
     * state.
     */
    fun unmuteAudio(setState: Boolean) {
        audioLabel.text = getString(R.string.unmute_label)
        if (setState) {
            viewModel.pendingStateVariable.value = PanelState.Collapsed.INSTANCE
        }
    }

    /**
     * toggleAudio calls this when the switch is selected, so an enabled microphone shows
     * mute_label and, with setState, publishes Expanded.
     */
    fun muteAudio(setState: Boolean) {
        audioLabel.text = getString(R.string.mute_label)
        if (setState) {
            viewModel.pendingStateVariable.value = PanelState.Expanded.INSTANCE
        }
    }

    /**
     * silent true only updates the UI; false also shows the microphone permission dialog.
     * onViewCreated passes true and taps pass false.
     */
    fun showAudioDisabled(silent: Boolean) {
        audioSwitch?.run {
            isSelected = false
        }
        audioLabel.text = getString(R.string.unmute_label)
        updateAudioMuteIndicator()
        if (!silent) {
            DialogHelper.showOkDialog(
                activity,
                activity?.getString(R.string.mic_permission_title),
                activity?.getString(R.string.mic_permission_msg)
            )
        }
    }

    /**
     * Shows the preview and the mute label. With setState true it also publishes Expanded on
     * stateVariable.
     */
    fun muteVideo(setState: Boolean) {
        videoLabel.text = getString(R.string.mute_label)
        camBg.visibility = View.GONE
        videoMuteIndicator.visibility = View.GONE
        camContainer.visibility = View.VISIBLE
        if (setState) viewModel.stateVariable.value = PanelState.Expanded.INSTANCE
    }

    /**
     * Hides the preview behind camBg and the mute indicator. With setState true it also publishes
     * Collapsed.
     */
    fun showCameraOff(setState: Boolean) {
        videoLabel.text = getString(R.string.unmute_label)
        camBg.visibility = View.VISIBLE
        videoMuteIndicator.visibility = View.VISIBLE
        camContainer.visibility = View.GONE
        if (setState) viewModel.stateVariable.value = PanelState.Collapsed.INSTANCE
    }

    /**
     * Forces the switch off and shows the camera-off view, showing the camera permission dialog
     * only when silent is false.
     */
    fun showCameraDisabled(silent: Boolean) {
        videoLabel.text = getString(R.string.unmute_label)
        videoSwitch.isSelected = false
        showCameraOff(false)
        Log.e(TAG, "Camera not initialized.")
        if (!silent) {
            DialogHelper.showOkDialog(
                activity,
                activity?.getString(R.string.camera_permission_title),
                activity?.getString(R.string.camera_permission_msg)
            )
        }
    }

    /**
     * A selected switch means the microphone is on, so the mute label is shown. The indicator is
     * refreshed afterwards.
     */
    fun toggleAudio(setState: Boolean) {
        if (audioSwitch?.isSelected == true) {
            muteAudio(setState)
        } else {
            unmuteAudio(setState)
        }
        updateAudioMuteIndicator()
    }

    /**
     * Changes only the labels and views; capture is handled by toggleVideoAndCamera.
     */
    fun toggleVideo(setState: Boolean) {
        if (videoSwitch?.isSelected == true) {
            muteVideo(setState)
        } else {
            showCameraOff(setState)
        }
    }

    /**
     * When the switch is on, starts capture. When it is off and initial is true, the camera is
     * left as it is; only later toggles stop it.
     */
    fun toggleVideoAndCamera(initial: Boolean) {
        if (videoSwitch?.isSelected == true) {
            muteVideo(false)
            startCamera()
        } else {
            showCameraOff(false)
            if (!initial) {
                stopCamera()
            }
        }
    }

    /**
     * The isCapturing guard keeps repeated calls from restarting the capturer.
     */
    fun startCamera() {
        if (!cameraManager.isCapturing) {
            cameraManager.startCapturer()
        }
    }

    /**
     * The isCapturing guard makes a stop with no running capture a no-op.
     */
    fun stopCamera() {
        if (cameraManager.isCapturing) {
            cameraManager.stopCapturer()
        }
    }

    /**
     * Scales the inner box by the camera aspect ratio and adds the padding back. With
     * selfview_param 120 px, padding 8 px and ratio 0.75, (120 - 16) * 0.75 + 16 = 94. Landscape
     * then gets width 94 and height 120, and portrait gets 120 and 94. An external camera whose
     * box came out narrower than tall gets the two swapped.
     */
    fun updateSelfViewSize() {

        val relativeLayoutParams = layoutSelfView.layoutParams

        val selfViewPadding =
            (activity?.resources?.getDimension(R.dimen.selfview_padding) ?: 0.0f).roundToInt()
        val selfviewParam = activity?.resources?.getDimensionPixelSize(R.dimen.selfview_param) ?: 0
        val xAxis = (selfviewParam - 2 * selfViewPadding) *
                cameraManager.capture.aspectRatio().asFloat + 2 * selfViewPadding
        val scaledSize = xAxis.roundToInt()

        // Width and height swap between landscape and portrait
        val modParams = if (!isPortrait()) {
            intArrayOf(scaledSize, selfviewParam, selfViewPadding)
        } else {
            intArrayOf(selfviewParam, scaledSize, selfViewPadding)
        }

        relativeLayoutParams.width = modParams[0]
        relativeLayoutParams.height = modParams[1]
        cameraManager.camera.currentCamera.value?.let {
            if (it.isFacingExternal() && relativeLayoutParams.width < relativeLayoutParams.height) {
                relativeLayoutParams.width = modParams[1]
                relativeLayoutParams.height = modParams[0]
                Log.i(TAG, "Updating SelfView Facing External")
            }
        }
        layoutSelfView.setPadding(
            modParams[2],
            modParams[2],
            modParams[2],
            modParams[2]
        )
        Log.i(
            TAG,
            "Updating SelfView dimensions: Width - ${relativeLayoutParams.width} Height - ${relativeLayoutParams.height}"
        )
        layoutSelfView.layoutParams = relativeLayoutParams
    }

    /**
     * Acts only on landscape-switchable devices. It uses 25%/75% guidelines in portrait and
     * 30%/70% otherwise, then resizes the self view for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (context != null && DateFormats.isOrientationLandscapeAndSwitchable(context)) {
            if (isPortrait()) {
                DateFormats.updateGuidePercent(verticalGuidelineStart, 0.25F)
                DateFormats.updateGuidePercent(verticalGuidelineEnd, 0.75F)
            } else {
                setPortraitGuidelines()
            }
            updateSelfViewSize()
        }
    }

    /** The view with this id in the fragment's view, or null before the view exists. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Each new view gets its own full-screen button and VideoViewController anchored in
     * controllerAnchor. The button's ToggleClickListener receives the button, this fragment and
     * the root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_telehealth, container, false)!!

        val context = context

        val fullScreenButton = ImageButton(context)

        this.fullScreenButton = fullScreenButton

        val video_screen_button_bg = TypedValue()
        // resolveAttribute fills the TypedValue from the theme. If the activity is null,
        // resourceId stays 0.
        activity?.also { it.applicationContext?.theme?.apply { resolveAttribute(android.R.attr.selectableItemBackground, video_screen_button_bg, true) } }
        (fullScreenButton).setBackgroundResource(video_screen_button_bg.resourceId)

        fullScreenButton.setImageResource(R.drawable.ic_full_sreen)

        val controllerAnchor =
            view.findViewById<View>(R.id.controllerAnchor) as FrameLayout

        mediaController = VideoViewController(activity, controllerAnchor, fullScreenButton)

        fullScreenButton.setOnClickListener(
            ToggleClickListener(
                fullScreenButton,
                this,
                view
            )
        )

        return view
    }

    override fun onPause() {
        super.onPause()

        // The position is saved only when the video was actually playing.
        if (videoView.isPlaying) {
            videoView.pause()
            savedVideoPosition = videoView.currentPosition
        }
    }

    override fun onResume() {
        super.onResume()

        // The camera restarts only if onStop stopped it and the switch is still on.
        if (viewModel.isLocalPreview) {

            if (videoSwitch?.isSelected == true && videoPausedByStop
            ) {
                videoPausedByStop = false
                startCamera()
            }

        }

        // While playbackState is LoadingState, playback resumes from the position onPause saved.
        if (videoView != null && viewModel.playbackState == MeetingUiState.LoadingState.INSTANCE) {

            pbVideo.visibility = View.VISIBLE

            videoView.seekTo(savedVideoPosition)
            videoView.start()
        }
    }

    override fun onStop() {
        super.onStop()

        // Stops capture only for a local preview with the switch on, and records that so onResume
        // can restart it.
        if (viewModel.isLocalPreview && videoSwitch?.isSelected == true
        ) {
            videoPausedByStop = true
            stopCamera()
        }
    }
}
