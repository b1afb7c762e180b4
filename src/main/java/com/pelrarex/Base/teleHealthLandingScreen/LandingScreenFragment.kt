/*
 * Shows a telehealth landing screen before a visit starts: a provider card built from the
 * MeetingInfo argument, a local camera preview with audio, video and background controls, and
 * buttons that end the host activity with a result. onStateChanged must run before onViewCreated,
 * because it fills the lateinit dependencies and the view-model factory that onViewCreated uses.
 * onViewCreated reads the arguments, sets up the self view and its preview surface, fills the
 * provider card and wires the clicks. beautify and minimizeSelfView switch the self view between
 * full-screen settings and compact preview, tracked by virtualBackgroundOpen. The camera is
 * stopped and resumed around onStop and onStart and the permission result, and all Rx
 * subscriptions share one CompositeDisposable that is cleared with the view.
 */
package com.pelrarex.Base.teleHealthLandingScreen

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Space

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import app.BlurEffectController
import app.RenderTarget
import app.TimeOfDayBackgroundFragment
import app.alerts.DateFormats
import app.dam.AssetErrorHandler
import app.dam.AssetUrlHandler
import app.dam.DamTokenManager
import app.dam.TokenMapper
import app.di.AppComponentHolder
import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl
import app.di2.MeetingModuleB
import app.meeting.ImageLoader
import app.meeting.factories.viewmodel.DefaultViewModelFactory
import app.surface.SurfaceBinder
import app.util.BackPressCallback
import app.util.DialogHelper
import app.util.GradientUtil
import app.util.Result
import app.analytics.Analytics
import media.MediaStreamType
import e.a.a.waitingroom.WaitingRoomErrorObserver
import e.a.a.waitingroom.WaitingRoomProgressObserver
import e.a.a.waitingroom.WaitingRoomResponseObserver
import e.a.a.waitingroom.WaitingRoomStatusObserver
import e.a.a.waitingroom.WaitingRoomViewModel
import com.pelrarex.Base.CameraManager
import com.pelrarex.Base.R
import com.pelrarex.Base.rest.model.meeting.WaitingRoomStatusResponse
import com.pelrarex.Base.services.model.MeetingInfo
import com.pelrarex.Base.util.PreviewUtils
import com.pelrarex.Base.util.permission.RuntimePermissionHandler
import com.pelrarex.Base.view.CircleImageView
import com.pelrarex.Base.view.RobotoButton
import com.pelrarex.Base.view.RobottoTextView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale

import unnamed.LandingScreenCheckListener
import unnamed.TeleHealthSwitchClickListener

/**
 * Also serves as the SeekBar listener, so progress changes on a blur slider go straight to
 * blurManager.
 */
@SuppressLint("LogNotTimber")
class LandingScreenFragment : TimeOfDayBackgroundFragment(),
    SeekBar.OnSeekBarChangeListener {

    /**
     * Every lateinit dependency is set only in onStateChanged; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPreviewUtils: PreviewUtils
    lateinit var cameraManager: CameraManager
    private lateinit var mFiberSelfViewManager: SurfaceBinder
    private lateinit var picassoCache: ImageLoader
    lateinit var blurManager: BlurEffectController
    private lateinit var damTokenManager: DamTokenManager
    private lateinit var factory: DefaultViewModelFactory

    /**
     * Both flags come from the user store in onViewCreated and decide which settings groups the
     * self view may show.
     */
    private var hdEnabled: Boolean = false
    private var blurEnabled: Boolean = false
    /**
     * True from beautify until minimizeSelfView; back presses and tablet rotation both check it to
     * keep the expanded layout.
     */
    private var virtualBackgroundOpen: Boolean = false
    /**
     * Set by finishWithResult so the onStop that follows finishing does not mark video as paused.
     */
    private var exiting: Boolean = false
    /**
     * Set only by the skip-patient button and never reset; finishWithResult reads it to choose the
     * result extras.
     */
    private var skipPatient: Boolean = false
    /**
     * From the waiting-room response, false when the response or flag is null; it only picks the
     * check-in button label.
     */
    private var skipCheckIn: Boolean = false
    private var meetingInfo: MeetingInfo? = null
    /**
     * Replaced by meetingInfo.startTime when arguments exist, which may make it null.
     */
    private var startTime: Long? = 0
    /**
     * Records that onStop stopped a running camera, so onStart restarts only in that case.
     */
    private var videoPausedOnStop: Boolean = false
    /**
     * Abbreviated weekday, month and day, a bar, then 12-hour time with an AM/PM marker.
     */
    private val timeFormat: String = "EE MMM d | hh:mm a"
    private var textureView: TextureView? = null
    /**
     * From the arguments; when true, beginCheckIn finishes at once without asking for waiting-room
     * status.
     */
    private var waitingRoomVisible = false
    /**
     * Built on first access with the injected factory, so the first read must come after
     * onStateChanged; scoped to this fragment.
     */
    private val viewModel: WaitingRoomViewModel by lazy {
        ViewModelProvider(this, factory).get(WaitingRoomViewModel::class.java)
    }

    /**
     * One instance for the fragment's life; onDestroyView calls clear, not dispose, so new
     * subscriptions can be added when the view is created again.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * A null module is ignored. The module is cast to AppComponentHolder and the built component
     * to JoinComponentImpl, so a different type throws ClassCastException. Every dependency is
     * pulled from that one component tree.
     */
    override fun onStateChanged(module: MeetingModuleB?) {
        module?.let {
            val meetingComponent = (module as AppComponentHolder).buildActivityComponent(activity) as JoinComponentImpl
            factory = meetingComponent.viewModelFactory.get()
            mPreviewUtils = meetingComponent.scheduleComponent.apiComponent.meetingComponent.previewProvider.get()
            cameraManager = meetingComponent.scheduleComponent.apiComponent.meetingComponent.cameraManager.get()
            mFiberSelfViewManager =
                meetingComponent.scheduleComponent.apiComponent.meetingComponent.cameraStateHolder.get()
            picassoCache = meetingComponent.scheduleComponent.apiComponent.meetingComponent.overlayManager.get()
            blurManager = meetingComponent.scheduleComponent.apiComponent.meetingComponent.meetingController.get()
            damTokenManager = meetingComponent.damTokenManager.get()
        }
    }

    /**
     * The callback is tied to this fragment's lifecycle. Back with the settings panel open
     * collapses it; otherwise the exit is tracked and the activity finishes with no result set
     * here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressCallback({
            if (virtualBackgroundOpen) {
                minimizeSelfView()
            } else {
                Analytics.trackEvent("teleVisitLandingScreenExit")
                activity?.finish()
            }
        }, true))
    }

    /**
     * Undoes beautify: re-anchors the self view between the two vertical guidelines, below the
     * doctor card and above the check-in button, and shows both buttons again. Calls requireView
     * and force-unwraps the views, so it must run only while the view exists.
     */
    private fun minimizeSelfView() {
        virtualBackgroundOpen = false
        val selfView = view?.findViewById<TeleHealthSelfView>(R.id.layoutSelfView)
        val parentLayout = requireView().findViewById<ConstraintLayout>(R.id.parentLayout)!!
        val constraintSet = ConstraintSet()
        constraintSet.clone(parentLayout)
        val transition = AutoTransition()
        transition.setDuration(250)
        // The delayed transition must start before applyTo so that the constraint change animates
        // over 250 ms instead of jumping.
        TransitionManager.beginDelayedTransition(parentLayout, transition)
        // All four anchors are cleared first so the parent-edge connections set by beautify do not
        // remain alongside the new ones.
        constraintSet.clear(R.id.layoutSelfView, ConstraintSet.END)
        constraintSet.clear(R.id.layoutSelfView, ConstraintSet.START)
        constraintSet.clear(R.id.layoutSelfView, ConstraintSet.TOP)
        constraintSet.clear(R.id.layoutSelfView, ConstraintSet.BOTTOM)
        constraintSet.setVisibility(R.id.btnCheckIn, View.VISIBLE)
        constraintSet.setVisibility(R.id.btnSkipPatient, View.VISIBLE)
        constraintSet.connect(
            R.id.layoutSelfView,
            ConstraintSet.START,
            R.id.verticalGuidelineStart,
            ConstraintSet.END
        )
        constraintSet.connect(R.id.layoutSelfView, ConstraintSet.END, R.id.verticalGuidelineEnd, ConstraintSet.START)
        constraintSet.connect(R.id.layoutSelfView, ConstraintSet.BOTTOM, R.id.btnCheckIn, ConstraintSet.TOP)
        constraintSet.connect(R.id.layoutSelfView, ConstraintSet.TOP, R.id.layout_doctor, ConstraintSet.BOTTOM)
        // Top margin: tablet portrait 33dp, tablet landscape 10dp, phone 16dp; each is 0 if the
        // view has no context.
        var topMargin = if (DateFormats.isTablet(selfView!!.context)) {
            if (selfView.isPortrait()) {
                selfView.context?.let { DateFormats.convertDpToPixel(it, 33f).toInt() } ?: 0
            } else {
                selfView.context?.let { DateFormats.convertDpToPixel(it, 10f).toInt() } ?: 0
            }
        } else {
            selfView.context?.let { DateFormats.convertDpToPixel(it, 16f).toInt() } ?: 0
        }
        // Bottom margin is 0dp on tablets and 24dp on phones, leaving space above the check-in
        // button.
        var bottomMargin = if (DateFormats.isTablet(selfView.context)) {
            selfView.context?.let { DateFormats.convertDpToPixel(it, 0f).toInt() } ?: 0
        } else {
            selfView.context?.let { DateFormats.convertDpToPixel(it, 24f).toInt() } ?: 0
        }
        constraintSet.setMargin(R.id.layoutSelfView, ConstraintSet.TOP, topMargin)
        constraintSet.setMargin(R.id.layoutSelfView, ConstraintSet.BOTTOM, bottomMargin)
        constraintSet.applyTo(parentLayout)
        // Inside the self view, the media controls and the settings icon come back, while every
        // settings group and the close icon are hidden.
        selfView.findViewById<Group>(R.id.mediaGroup)?.visibility = View.VISIBLE
        selfView.findViewById<ImageView>(R.id.ivVirtual)?.visibility = View.VISIBLE
        selfView.findViewById<Group>(R.id.bgGroup)?.visibility = View.GONE
        selfView.findViewById<Group>(R.id.hdGroup)?.visibility = View.GONE
        selfView.findViewById<ImageView>(R.id.ivClose)?.visibility = View.GONE
        selfView.findViewById<Group>(R.id.blurGroup)?.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_landing_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only tablets in landscape get the alternate guidelines now; portrait keeps the layout's
        // values until onConfigurationChanged changes them.
        if (DateFormats.isTablet(context) && !isPortrait()) {
            applyLayoutGuidelines()
        }
        Analytics.trackEvent("teleVisitLandingScreenEntered")
        // Keys must match those written by newInstance; without arguments meetingInfo stays null
        // and the provider card is not filled.
        arguments?.let { bundle ->
            meetingInfo = bundle.getParcelable("meetingInfo")
            waitingRoomVisible = bundle.getBoolean("is_waiting_room_visible")
            startTime = meetingInfo?.startTime
        }

        // First use of viewModel here, which builds it through factory.
        hdEnabled = DateFormats.getTeleHealthHdControl(viewModel.userStore)
        blurEnabled = DateFormats.getTeleHealthVirtualControl(viewModel.userStore)

        // The settings icon is shown only when at least one of HD or blur is allowed; for example,
        // HD false and blur false hides ivVirtual.
        findSelfView()?.apply {
            isBlurEnabled = blurEnabled
            isHdEnabled = hdEnabled
            isVirtualEnabled = blurEnabled || hdEnabled
            if (!isVirtualEnabled) {
                findViewById<ImageView>(R.id.ivVirtual)?.visibility = View.GONE
            }
        }
        // Equal consecutive status values are dropped by distinctUntilChanged, so the observer,
        // which holds this dialog, sees each change once.
        val dialog = DialogHelper.createProgressDialog(activity, null, getString(R.string.waitTitle))
        compositeDisposable.add(
            viewModel.statusObservable.rxObservable
                .distinctUntilChanged()
                .subscribe(
                    WaitingRoomStatusObserver<Any>(this, dialog)
                )
        )
        // Null when the fragment has no activity, and then no preview surface is bound.
        textureView = activity?.let { TextureView(it) }

        textureView?.let {
            // The new TextureView goes into the self view's camera container, is bound through
            // mFiberSelfViewManager with the preview's surface listener, and is handed to
            // mPreviewUtils.
            findSelfView()!!.findViewById<FrameLayout>(R.id.camContainer)?.addView(it)
            mFiberSelfViewManager.bindSurface(it, MediaStreamType.Audio.INSTANCE, 0, mPreviewUtils.surfaceListener)
            mPreviewUtils.setView(it)
        }

        // The toggles start as the inverse of the view model's muted flags, so a muted video
        // starts unselected.
        findSelfView()?.setVideoSelected(!viewModel.videoMuted)
        findSelfView()?.setVirtualIcon()
        findSelfView()?.setAudioSelected(!viewModel.audioMuted)
        // The blur switch shows on when the blur state equals RenderTarget.Remote.instance, and
        // the level value must be a Number to become the slider position.
        if (blurEnabled) {
            val blur = blurManager.blurStateObservable.getValue() == RenderTarget.Remote.instance
            findSelfView()?.setBlurState(this, blur, (blurManager.blurLevelObservable.getValue() as Number).toInt())
        }
        // When HD is allowed, the high-quality setting starts off; the object is written back
        // through the settings property so its setter runs.
        if (hdEnabled) {
            viewModel.settings.apply {
                this?.setHighQualityEnabled(false)
            }.also { viewModel.settings = it }
        }
        // Runs after the video toggle is set, because it does nothing unless video is selected.
        checkCameraPermission()

        val format = DateFormats.createDateFormat(timeFormat)
        // Enterprise welcome text is chosen by device language; otherwise meetingInfo.welcomeText
        // is used only when it is not blank, and the layout text stays.
        meetingInfo?.let { meetingInfo ->
            if (meetingInfo.isUseEnterpriseWelcomeText) {
                (meetingInfo.teleHealthWaitingRoomResponse?.welcomeText)?.let { welcomeText ->
                    view.findViewById<RobottoTextView>(R.id.tvWelcome)?.run {
                        // Welcome text in the device language, English otherwise
                        text = when (Locale.getDefault().language) {
                            "ja" -> welcomeText.ja
                            "fr" -> welcomeText.fr
                            "es" -> welcomeText.es
                            "de" -> welcomeText.de
                            else -> welcomeText.en
                        }
                    }
                }
            } else {
                if (!meetingInfo.welcomeText.isNullOrBlank()) {
                    view.findViewById<RobottoTextView>(R.id.tvWelcome)?.text = meetingInfo.welcomeText
                }
            }
            // A null provider name falls back to the string resource; an empty name is still shown
            // as is.
            view.findViewById<RobottoTextView>(R.id.tvDoctorName)?.apply {
                text = meetingInfo.providerName ?: activity?.getString(R.string.health_provider)
            }
            // The title row is hidden when the title is null or blank, so no empty line is left.
            if (meetingInfo.providerTitle.isNullOrBlank()) {
                view.findViewById<RobottoTextView>(R.id.tvDesignation)?.visibility = View.GONE
            } else {
                view.findViewById<RobottoTextView>(R.id.tvDesignation)?.visibility = View.VISIBLE
                view.findViewById<RobottoTextView>(R.id.tvDesignation)?.text = meetingInfo.providerTitle ?: ""
            }
            // Formats startTime with timeFormat.
            view.findViewById<RobottoTextView>(R.id.tvTime)?.text = format.format(startTime)

            // meetingPicURL wins only when profile pictures are on and the URL is neither blank
            // nor "default"; in every other case providerImage is loaded.
            if (meetingInfo.isUseProfilePicture) {
                if (!meetingInfo.meetingPicURL.isNullOrBlank() && meetingInfo.meetingPicURL != "default") {
                    loadImage(view.findViewById<CircleImageView>(R.id.ivProviderImage), meetingInfo.meetingPicURL, false)
                } else {
                    loadImage(view.findViewById<CircleImageView>(R.id.ivProviderImage), meetingInfo.providerImage, false)
                }
            } else {
                loadImage(view.findViewById<CircleImageView>(R.id.ivProviderImage), meetingInfo.providerImage, false)
            }
            // The white logo is loaded here only when the admin setting is explicitly false; null
            // features skip it, and true goes through the token request at the end.
            if (meetingInfo.features?.isAdminTeleHealthSettingsEnabled == false) {
                meetingInfo.teleHealthWaitingRoomResponse?.whiteLogo?.let { logoPart ->
                    loadImage(view.findViewById(R.id.ivLogo), logoPart, true)
                }
            }
            // A blank or missing value gives the default color; a value accepted by onlyColorRegex
            // gives a solid color; anything else is passed to GradientUtil as a gradient.
            meetingInfo.teleHealthWaitingRoomResponse?.backgroundColor.let {
                if (it.isNullOrBlank()) {
                    activity?.let { activity -> ContextCompat.getColor(activity, R.color.tele_health_default) }?.let { color ->
                        view.findViewById<View>(R.id.top_view)?.background = ColorDrawable(color)
                    }
                } else {
                    if (DateFormats.onlyColorRegex(it)) {
                        view.findViewById<View>(R.id.top_view)?.background = ColorDrawable(Color.parseColor(it))
                    } else {
                        view.findViewById<View>(R.id.top_view)?.background = GradientUtil.createGradientDrawable(it)
                    }
                }
            }
            // The label set here is what finishWithResult later compares with begin_visit to
            // report a skipped check-in.
            skipCheckIn = meetingInfo.teleHealthWaitingRoomResponse?.skipCheckIn ?: false
            if (skipCheckIn) {
                view.findViewById<RobotoButton>(R.id.btnCheckIn)?.text = activity?.getString(R.string.begin_visit)
                view.findViewById<RobottoTextView>(R.id.btnSkipPatient)?.visibility = View.INVISIBLE
            } else {
                view.findViewById<RobotoButton>(R.id.btnCheckIn)?.text = activity?.getString(R.string.begin_check_in)
                view.findViewById<RobottoTextView>(R.id.btnSkipPatient)?.visibility = View.VISIBLE
            }
        }

        (view.findViewById<TeleHealthSelfView>(R.id.layoutSelfView))?.apply {
            // Clicks are tied to compositeDisposable, so they are released with the view. Video
            // clicks go to onVideoClick, close collapses and beautify expands; the HD and blur
            // switches get listeners built with indexes 0 and 1.
            setVideoClickListener(compositeDisposable, this@LandingScreenFragment::onVideoClick)
            setAudioClickListener(compositeDisposable)
            setCloseClickListener(compositeDisposable) {
                minimizeSelfView()
            }
            setBeautifyClickListener(compositeDisposable) { beautify() }
            setHdCheckedChangeListener(
                LandingScreenCheckListener(0, this, this@LandingScreenFragment), TeleHealthSwitchClickListener(0, this)
            )
            setBlurCheckedChangeListener(
                LandingScreenCheckListener(1, this, this@LandingScreenFragment), TeleHealthSwitchClickListener(1, this)
            )
        }

        // Finishes the activity without setting a result here.
        view.findViewById<ImageView>(R.id.ivBack)?.apply {
            DateFormats.onClick(this, compositeDisposable) {
                activity?.finish()
            }
        }
        view.findViewById<RobotoButton>(R.id.btnCheckIn)?.let {
            DateFormats.onClick(it, compositeDisposable) {
                beginCheckIn()
            }
        }
        // Sets skipPatient before beginCheckIn so finishWithResult, reached directly or later,
        // sends is_skip_patient.
        view.findViewById<RobottoTextView>(R.id.btnSkipPatient)?.let {
            DateFormats.onClick(it, compositeDisposable) {
                skipPatient = true
                beginCheckIn()
            }
        }
        // onRenderReady waits until layout has measured the card; for a 300 px tall card the
        // spacer gets a 150 px top margin.
        view.findViewById<LinearLayout>(R.id.layout_doctor)?.let {
            // Push the spacer down by half of the doctor card's measured height
            DateFormats.onRenderReady(it) {
                val viewSpace = view.findViewById<Space>(R.id.viewSpace)
                val layout = view.findViewById<LinearLayout>(R.id.layout_doctor)?.measuredHeight ?: 0
                val params = viewSpace?.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = layout / 2
                viewSpace?.layoutParams = params
                viewSpace?.requestLayout()
            }
        }

        // When the admin setting is true, the asset URL state is reset to Idle and a DAM token is
        // fetched on the io scheduler. TokenMapper turns it into a request for the white-logo
        // resource id, which is empty when none is present. The outcome is handled on the main
        // thread by AssetUrlHandler or AssetErrorHandler. A second subscription feeds assetUrl
        // changes to a progress observer that holds its own dialog.
        meetingInfo?.let { meetingInfo ->
            if (meetingInfo.features?.isAdminTeleHealthSettingsEnabled == true) {
                val progressDialog = DialogHelper.createProgressDialog(activity, null, getString(R.string.waitTitle))
                val resId = meetingInfo.teleHealthWaitingRoomResponse?.whiteLogoResourceId ?: ""
                @Suppress("UNCHECKED_CAST")
                damTokenManager.assetUrlState.value = Result.Idle.INSTANCE as Result<String>
                compositeDisposable.add(
                    damTokenManager.meetingService.getDamToken()
                        .subscribeOn(Schedulers.io())
                        .flatMap(TokenMapper(damTokenManager, resId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(AssetUrlHandler(damTokenManager), AssetErrorHandler(damTokenManager))
                )
                compositeDisposable.add(
                    damTokenManager.assetUrl.rxObservable.subscribe(
                        WaitingRoomProgressObserver<Any>(this, progressDialog)
                    )
                )
            }
        }
    }

    /**
     * Expands the self view to fill parentLayout by anchoring all four edges to the parent and
     * hiding both buttons. The close icon replaces the media controls. Settings groups show only
     * if allowed, so HD alone shows bgGroup and hdGroup but not blurGroup. Sets
     * virtualBackgroundOpen so back collapses the panel.
     */
    private fun beautify() {
        Analytics.trackEvent("virtualBackgroundPreferencesOpened")
        virtualBackgroundOpen = true
        val selfView = view?.findViewById<TeleHealthSelfView>(R.id.layoutSelfView)
        val parentLayout = requireView().findViewById<ConstraintLayout>(R.id.parentLayout)!!

        val constraintSet = ConstraintSet()
        constraintSet.clone(parentLayout)
        val transition = AutoTransition()
        transition.setDuration(250)
        TransitionManager.beginDelayedTransition(parentLayout, transition)
        constraintSet.clear(R.id.layoutSelfView, ConstraintSet.END)
        constraintSet.clear(R.id.layoutSelfView, ConstraintSet.START)
        constraintSet.clear(R.id.layoutSelfView, ConstraintSet.TOP)
        constraintSet.clear(R.id.layoutSelfView, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.layoutSelfView, ConstraintSet.START, parentLayout.id, ConstraintSet.START)
        constraintSet.connect(R.id.layoutSelfView, ConstraintSet.END, parentLayout.id, ConstraintSet.END)
        constraintSet.connect(R.id.layoutSelfView, ConstraintSet.TOP, parentLayout.id, ConstraintSet.TOP)
        constraintSet.connect(R.id.layoutSelfView, ConstraintSet.BOTTOM, parentLayout.id, ConstraintSet.BOTTOM)
        constraintSet.setVisibility(R.id.btnCheckIn, View.GONE)
        constraintSet.setVisibility(R.id.btnSkipPatient, View.GONE)
        constraintSet.applyTo(parentLayout)
        selfView!!.findViewById<Group>(R.id.mediaGroup)?.visibility = View.GONE
        selfView.findViewById<ImageView>(R.id.ivVirtual)?.visibility = View.GONE
        selfView.findViewById<ImageView>(R.id.ivClose)?.visibility = View.VISIBLE
        if (selfView.isVirtualEnabled) {
            selfView.findViewById<Group>(R.id.bgGroup)?.visibility = View.VISIBLE
            if (selfView.isHdEnabled) {
                selfView.findViewById<Group>(R.id.hdGroup)?.visibility = View.VISIBLE
            }
            if (selfView.isBlurEnabled) {
                selfView.findViewById<Group>(R.id.blurGroup)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs before super.onDestroyView so clicks and pending requests stop before the views go
     * away.
     */
    override fun onDestroyView() {
        Log.i("LandingScreenFragment", "onDestroyView")
        if (!compositeDisposable.isDisposed) {
            // Disposes the click listeners and pending requests tied to this view.
            compositeDisposable.clear()
        }

        super.onDestroyView()
    }

    /**
     * Sets exiting first, then stops the camera and saves the toggles as muted flags, where a
     * missing view counts as muted. The extras carry is_skip_patient, or is_skip_check_in when the
     * button reads begin_visit, plus is_waiting_room_on and dam_token. With no activity the camera
     * is still stopped and settings saved, but nothing is returned.
     */
    fun finishWithResult(isWaitingRoomOn: Boolean) {
        exiting = true
        stopCamera()
        val videoMuted = !(findSelfView()?.isVideoSelected() ?: false)
        viewModel.settings.apply {
            this?.setVideoMuted(videoMuted)
        }.also { viewModel.settings = it }
        val audioMuted = !(findSelfView()?.findViewById<ImageView>(R.id.audioSwitch)?.isSelected ?: false)
        viewModel.settings.apply {
            this?.setAudioMuted(audioMuted)
        }.also { viewModel.settings = it }
        activity?.let { activity ->
            val extras = Intent()
            if (skipPatient) {
                Analytics.trackEvent("teleVisitSkipPatient")
                extras.putExtra("is_skip_patient", true)
            } else {
                if (activity.findViewById<RobotoButton>(R.id.btnCheckIn)?.text.toString() == activity.getString(
                        R.string.begin_visit
                    )) {
                    Analytics.trackEvent("teleVisitSkipCheckIn")
                    extras.putExtra("is_skip_check_in", true)
                } else {
                    Analytics.trackEvent("teleVisitBeginCheckIn")
                }
            }
            extras.putExtra("is_waiting_room_on", isWaitingRoomOn)
            extras.putExtra("dam_token", damTokenManager.token)
            activity.setResult(Activity.RESULT_OK, extras)
            activity.finish()
        }
    }

    /**
     * && binds tighter than ||, so it finishes at once when waitingRoomVisible is true or
     * meetingInfo says it cannot use a waiting room. A null meetingInfo with the flag false asks
     * for status. The status is reset to Idle first; if meetingRepository is null nothing happens.
     */
    private fun beginCheckIn() {
        if (waitingRoomVisible || meetingInfo != null && meetingInfo?.isWaitingRoomCapable == false) {
            finishWithResult(false)
        } else {
            @Suppress("UNCHECKED_CAST")
            viewModel.status.value = Result.Idle.INSTANCE as Result<WaitingRoomStatusResponse>
            viewModel.meetingRepository?.getWaitingRoomStatus()?.let { waitingRoomStatus ->
                compositeDisposable.add(
                    waitingRoomStatus
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            WaitingRoomResponseObserver<Any>(this@LandingScreenFragment.viewModel),
                            WaitingRoomErrorObserver<Any>(this@LandingScreenFragment.viewModel)
                        )
                )
            }
        }
    }

    /**
     * Flips the video toggle; turning it on goes through the permission check, which starts the
     * camera, and turning it off stops capture and shows the muted state.
     */
    private fun onVideoClick() {
        findSelfView()?.apply {
            setVideoSelected(!isVideoSelected())
            if (isVideoSelected()) {
                checkCameraPermission()
            } else {
                stopCamera()
                showMutedCam()
            }
        }
    }

    /**
     * Searches the current view on every call without caching; returns null when there is no view.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    private fun findSelfView(): TeleHealthSelfView? {
        return view?.findViewById(R.id.layoutSelfView)
    }

    /**
     * Every change is forwarded, whether or not it came from the user.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        Log.i("LandingScreenFragment", "Set blur level to $progress")
        blurManager.setBlurLevel(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Not implemented
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Not implemented
    }

    /**
     * Phones are ignored. Tablet portrait sets the guidelines so that, for example, the self view
     * spans 0.25 to 0.75 of the width and gets a 33dp top margin unless the settings panel is
     * open. Landscape uses applyLayoutGuidelines.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (context != null && DateFormats.isTablet(context)) {
            if (isPortrait()) {
                requireView().findViewById<Guideline>(R.id.doctorHorizontalGuidelineEnd).let { guideline ->
                    DateFormats.setGuidelinePercent(
                        guideline, 0.85f
                    )
                }
                requireView().findViewById<Guideline>(R.id.doctorVerticalGuidelineEnd).let { guideline ->
                    DateFormats.setGuidelinePercent(
                        guideline, 0.8f
                    )
                }
                requireView().findViewById<Guideline>(R.id.doctorVerticalGuideline).let { guideline ->
                    DateFormats.setGuidelinePercent(
                        guideline, 0.2f
                    )
                }
                requireView().findViewById<Guideline>(R.id.verticalGuidelineEnd).let { guideline ->
                    DateFormats.setGuidelinePercent(
                        guideline, 0.75f
                    )
                }
                requireView().findViewById<Guideline>(R.id.verticalGuidelineStart).let { guideline ->
                    DateFormats.setGuidelinePercent(
                        guideline, 0.25f
                    )
                }
                if (virtualBackgroundOpen.not()) {
                    val selfView = requireView().findViewById<TeleHealthSelfView>(R.id.layoutSelfView)!!
                    val params = selfView.layoutParams as ConstraintLayout.LayoutParams
                    params.setMargins(0, dpToPx(33f), 0, 0)
                    requireView().findViewById<TeleHealthSelfView>(R.id.layoutSelfView)!!.layoutParams = params
                }
            } else {
                applyLayoutGuidelines()
            }
        }
    }

    /**
     * Restarts the camera only when onStop stopped it, and marks video selected again first.
     */
    override fun onStart() {
        super.onStart()
        if (videoPausedOnStop) {
            findSelfView()?.setVideoSelected(true)
            videoPausedOnStop = false
            startCamera()
        }
    }

    /**
     * Skipped while exiting, so finishing does not leave a pending restart.
     */
    override fun onStop() {
        super.onStop()
        findSelfView()?.apply {
            if (isVideoSelected() && !exiting) {
                videoPausedOnStop = true
                stopCamera()
            }
        }
    }

    /**
     * Guarded by isCapturing, so repeated calls are harmless.
     */
    private fun stopCamera() {
        cameraManager.apply {
            if (isCapturing) {
                stopCapturer()
            }
        }
    }

    /**
     * Guarded the same way, so a second start while capturing does nothing.
     */
    private fun startCamera() {
        cameraManager.apply {
            if (!isCapturing) {
                startCapturer()
            }
        }
    }

    /**
     * Only a camera request that was granted turns the preview on. Any other request code, or a
     * denial, turns video off and stops capture.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when {
            requestCode == CAMERA_REQUEST_CODE && RuntimePermissionHandler.hasPermission(
                activity, Manifest.permission.CAMERA
            ) -> {
                videoPausedOnStop = false

                view?.findViewById<TeleHealthSelfView>(R.id.layoutSelfView)?.showCamOnly()
                view?.findViewById<TeleHealthSelfView>(R.id.layoutSelfView)?.setVirtualIcon()
                startCamera()
            }
            else -> {
                view?.findViewById<TeleHealthSelfView>(R.id.layoutSelfView)?.setVideoSelected(false)
                view?.findViewById<TeleHealthSelfView>(R.id.layoutSelfView)?.showMutedCam()
                stopCamera()
            }
        }
    }

    /**
     * Does nothing while video is unselected. When permission is missing the request is sent and
     * the result arrives in onRequestPermissionsResult; otherwise the camera starts at once.
     */
    private fun checkCameraPermission() {
        findSelfView()?.apply {
            if (isVideoSelected()) {
                if (!RuntimePermissionHandler.hasPermission(
                        activity, Manifest.permission.CAMERA
                    )) {
                    RuntimePermissionHandler.requestRuntimePermissions(
                        activity, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST_CODE
                    )
                } else {
                    setVirtualIcon()
                    showCamOnly()
                    startCamera()
                }
            }

        }
    }

    /**
     * Placeholder is the tele-health placeholder when thumbnail is true, else the doctor
     * thumbnail. A blank or null URL sets it directly; otherwise Picasso loads the URL and shows
     * it while loading and on error. Does nothing without an activity.
     */
    fun loadImage(imgView: ImageView?, imageUrl: String?, thumbnail: Boolean) {
        activity?.let { activity ->
            var logo = ContextCompat.getDrawable(activity, R.drawable.ic_doctor_thumbnail)!!
            if (thumbnail) {
                logo = ContextCompat.getDrawable(activity, R.drawable.ic_tele_health_placeholder)!!
            }
            when (imageUrl.isNullOrBlank()) {
                true -> {
                    imgView?.setImageDrawable(logo)
                }
                false -> {
                    picassoCache.picasso.apply {
                        load(imageUrl)
                            .placeholder(logo)
                            .error(logo)
                            .into(imgView)
                    }
                }
            }
        }
    }

    /**
     * False when there is no context.
     */
    private fun isPortrait(): Boolean {
        return context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Returns 0 when there is no context, so margins collapse instead of failing.
     */
    private fun dpToPx(dp: Float): Int {
        return context?.let { DateFormats.convertDpToPixel(it, dp).toInt() } ?: 0
    }

    /**
     * Tablet landscape layout: the self view spans 0.3 to 0.7 of the width, the doctor card 0.3 to
     * 0.7, and the logo, back arrow and self view get fixed dp margins. Force-unwraps its views
     * and needs a live view.
     */
    private fun applyLayoutGuidelines() {
        requireView().findViewById<Guideline>(R.id.doctorHorizontalGuidelineEnd).let { guideline -> DateFormats.setGuidelinePercent(guideline, 0.98f) }
        requireView().findViewById<Guideline>(R.id.doctorVerticalGuidelineEnd).let { guideline -> DateFormats.setGuidelinePercent(guideline, 0.7f) }
        requireView().findViewById<Guideline>(R.id.doctorVerticalGuideline).let { guideline -> DateFormats.setGuidelinePercent(guideline, 0.3f) }
        requireView().findViewById<Guideline>(R.id.verticalGuidelineEnd).let { guideline -> DateFormats.setGuidelinePercent(guideline, 0.7f) }
        requireView().findViewById<Guideline>(R.id.verticalGuidelineStart).let { guideline -> DateFormats.setGuidelinePercent(guideline, 0.3f) }

        requireView().findViewById<ImageView>(R.id.ivLogo)!!.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(
                dpToPx(20f), dpToPx(25f), dpToPx(20f), 0
            )
            layoutParams = params
        }
        requireView().findViewById<ImageView>(R.id.ivBack)!!.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(
                dpToPx(12f), dpToPx(20f), 0, 0
            )
            layoutParams = params
        }

        requireView().findViewById<TeleHealthSelfView>(R.id.layoutSelfView)!!.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(
                0, dpToPx(10f), 0, 0
            )
            layoutParams = params
        }
    }

    companion object {

        /**
         * Shared by the request in checkCameraPermission and the check in
         * onRequestPermissionsResult.
         */
        private const val CAMERA_REQUEST_CODE = 8

        /**
         * A lambda property, not a function; the argument keys must match those read in
         * onViewCreated.
         */
        val newInstance: (MeetingInfo, Boolean) -> LandingScreenFragment = { mMeetingInfo, isWaitingRoomVisible ->
            LandingScreenFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("meetingInfo", mMeetingInfo)
                    putBoolean("is_waiting_room_visible", isWaitingRoomVisible)
                }
            }
        }
    }
}
