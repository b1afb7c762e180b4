/*
 * Draws the in-meeting action bar (mic, camera, hang-up and more-options buttons) and keeps it in
 * step with the meeting view models. All wiring happens in onViewCreated, and only when the
 * activity is not in picture-in-picture. In that case it embeds the audio device settings
 * fragment, subscribes Rx streams with the UI scheduler, and observes LiveData, passing each a
 * handler object built with this fragment. Rx subscriptions are tied to `disposable`, while
 * LiveData observers are tied to viewLifecycleOwner. The public methods below map mic and camera
 * states to button looks, choose the hang-up action and end-button icon, and place tooltips and
 * child option fragments.
 */
package com.pelrarex.Base.presentationlogic.meeting.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.meetingtransfer.ReJoinType
import com.rensatia.join.JoinMode
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.BJNotificationCategory
import com.rensatia.notification.model.MessageInfo
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.rensatia.utils.extensions.isTalkBackActive
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.permission.PermissionErrorResult
import com.pelrarex.Base.businesslogic.permission.PermissionManagerUiHandler
import com.pelrarex.Base.businesslogic.tooltip.Tooltip
import com.pelrarex.Base.businesslogic.tooltip.TooltipManager
import com.pelrarex.Base.businesslogic.tooltip.model.TooltipData
import com.pelrarex.Base.databinding.MeetingActionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.collabboard.ContentShareCollabOptionFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.contentshare.ContentShareActionFragment
import com.pelrarex.Base.presentationlogic.meeting.more.MoreOptionsFragment
import com.pelrarex.Base.presentationlogic.meeting.navigation.MeetingNavigator
import com.pelrarex.Base.presentationlogic.preview.CameraUIState
import com.pelrarex.Base.presentationlogic.preview.MicUIState
import com.pelrarex.Base.presentationlogic.settings.audio.AudioDeviceSettingsFragment
import com.pelrarex.Base.presentationlogic.spen.SPenManager
import com.pelrarex.Base.presentationlogic.util.AccessibilityManagerUtil
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber
import java.lang.ref.WeakReference

class MeetingActionFragment : BaseFragment<MeetingActionBinding>() {

    /**
     * Obtained with activityViewModel, so this instance is shared with any other fragment of the
     * same activity that asks for the same type; the same holds for actionViewModel.
     */
    val containerViewModel: InMeetingContainerViewModel by activityViewModel()
    private val navigator: MeetingNavigator by inject()
    val actionViewModel: MeetingActionViewModel by activityViewModel()
    val permissionManager: PermissionManager by inject()
    val permissionManagerUiHandler: PermissionManagerUiHandler by inject()
    private val tooltipManager: TooltipManager by inject()
    private val sPenManager: SPenManager by inject()
    private val accessibilityUtil: AccessibilityManagerUtil by inject()

    /**
     * Permission callback: on grant it toggles the camera through the view model. On denial it
     * shows the camera permission error, but only while attached to an activity, and then logs.
     */
    val onCameraPermission: (Boolean) -> Unit = { isGranted: Boolean ->
        if (isGranted) {
            actionViewModel.toggleCamera()
        } else {
            // With no activity the error dialog is skipped, but the log line below still runs.
            activity?.let {
                // The activity is handed over wrapped in a WeakReference together with the two
                // resolved strings.
                val permissionErrorResult = PermissionErrorResult(
                    WeakReference(it),
                    it.getString(R.string.camera_permission_title),
                    it.getString(R.string.camera_permission_denied)
                )
                permissionManagerUiHandler.handlePermissionError(permissionErrorResult)
            }
            Timber.tag("MeetingActionFragment")
                .i("Didn't grant camera permission even after asking")
        }
    }

    /**
     * Reads the LiveData's current value rather than observing it. Before any value is set it is
     * null, so this yields false; only Connected or Reconnected count as connected.
     */
    val isCallConnected
        get() =
            containerViewModel.callStateLiveData.value is CallState.Connected ||
                    containerViewModel.callStateLiveData.value is CallState.Reconnected

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        setViewBindingInternal(MeetingActionBinding.inflate(inflater, container, false))
    }

    override fun onDestroyView() {
        // Cancels any running animation on the root before the view is released, so it does not
        // keep acting on a view that is going away.
        viewBinding.meetingActionRootView.animate().cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `== true` treats a null activity as not in picture-in-picture. In PiP the bar is hidden
        // and none of the subscriptions or click handlers below are set up for this view.
        if (activity?.isInPictureInPictureMode == true) {
            viewBinding.root.gone()
        } else {
            viewBinding.apply {
                root.visible()
                // replace rather than add, so a recreated view gets one
                // AudioDeviceSettingsFragment in the container, not a stack of them.
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.audioSettingsContainer,
                        AudioDeviceSettingsFragment()
                    )
                    .commit()
                // micUIState is nullable. If it is null, no subscription is made and the mic
                // button keeps its layout defaults; cameraUIState below behaves the same way.
                actionViewModel.micUIState
                    ?.subscribe(
                        bjnScheduler.applyUIScheduler(),
                        MicStateConsumer(this@MeetingActionFragment),
                        MicStateErrorHandler(this@MeetingActionFragment)
                    )?.addTo(disposable)
                actionViewModel.cameraUIState
                    ?.subscribe(
                        bjnScheduler.applyUIScheduler(),
                        CameraStateConsumer(this@MeetingActionFragment),
                        CameraStateErrorHandler(this@MeetingActionFragment)
                    )?.addTo(disposable)
                // `+=` and addTo both put the subscription into `disposable`, so every Rx stream
                // here follows the same lifetime.
                disposable += containerViewModel.controlViewVisibility
                    .subscribe(
                        bjnScheduler.applyUIScheduler(),
                        ControlViewVisibilityConsumer(this@MeetingActionFragment),
                        ControlViewVisibilityErrorHandler
                    )
                // compose applies the UI scheduler transformer before subscribing, whereas the
                // streams above pass the scheduler into their own subscribe overload.
                disposable += actionViewModel.callActiveStateObservable.rxObservable
                    .compose(bjnScheduler.applyUIScheduler())
                    .subscribe(
                        CallActiveStateConsumer(this@MeetingActionFragment),
                        CallActiveStateErrorHandler
                    )
                btnMic.onClick(MicClickHandler(this@MeetingActionFragment))
                    .addTo(disposable)
                btnCamera.onClick(CameraClickHandler(this@MeetingActionFragment, viewBinding))
                    .addTo(disposable)
                btnHangup.onClick(HangUpClickHandler(this@MeetingActionFragment))
                    .addTo(disposable)
                // LiveData observers use viewLifecycleOwner, so they detach on their own when the
                // view is destroyed, independently of `disposable`.
                containerViewModel.callStateLiveData.observe(
                    viewLifecycleOwner,
                    CallStateObserver(this@MeetingActionFragment)
                )
                actionViewModel.teleHealthState.observe(
                    viewLifecycleOwner,
                    TeleHealthObserver(this@MeetingActionFragment)
                )
                root.showMoreOptions
                    .compose(bjnScheduler.applyUIScheduler())
                    .subscribe(
                        ShowMoreOptionsConsumer(this@MeetingActionFragment),
                        ShowMoreOptionsErrorHandler
                    )
                    .addTo(disposable)
                containerViewModel.meetingModeState.observe(
                    viewLifecycleOwner,
                    MeetingModeObserver(this@MeetingActionFragment)
                )

                sPenManager.spenReceiverEvent.observe(viewLifecycleOwner, EventObserver(SpenEventObserver(this@MeetingActionFragment)))
            }
        }
    }

    /**
     * Checks are tried in order. For a breakout room while connected, it shows the end-breakout
     * dialog. For a moderator with an active call, it shows the tele-visit dialog when that
     * applies, and otherwise the end-meeting dialog. For a moderator with an inactive call and
     * tele-visit on, it shows the tele-visit dialog. In every other case it hangs up directly.
     * Example: a moderator whose call is not active and without tele-visit falls through to
     * onMeetingHangup("userHangUp").
     */
    fun buttonHangUpClickListener() {
        if (actionViewModel.meetingRejoinPreference?.reJoinType is ReJoinType.BreakoutRoom && isCallConnected) {
            // This branch passes the nullable activity as is, while the others call
            // requireActivity, which throws if the fragment is detached.
            navigator.showEndBreakoutDialog(activity)
        } else if (containerViewModel.isModerator() && actionViewModel.callActiveStateObservable.value) {
            if (actionViewModel.isDisplayTeleVisitDialog()) {
                navigator.showTeleVisitDialog(WeakReference(requireActivity()))
            } else {
                navigator.showEndMeetingDialog(WeakReference(requireActivity()), true)
            }
        } else if (actionViewModel.isDisplayTeleVisitDialog() && containerViewModel.isModerator()) {
            navigator.showTeleVisitDialog(WeakReference(requireActivity()))
        } else {
            containerViewModel.onMeetingHangup("userHangUp")
        }
    }

    /**
     * Maps each camera state to four things: enabled/selected flags, label, icon and content
     * description. A selected button marks video as off or blocked. States not listed here leave
     * the button unchanged.
     */
    fun handleCameraStateUI(state: CameraUIState) {
        when (state) {
            CameraUIState.ON -> {
                // With TalkBack on, the button state is left as it is
                if (context?.isTalkBackActive() == false) {
                    viewBinding.btnCamera.isEnabled = true
                    viewBinding.btnCamera.isSelected = false
                }
                viewBinding.tvVideo.text = resources.getString(R.string.video)
                viewBinding.btnCamera.setImageResource(R.drawable.ic_camera_on)
                viewBinding.btnCamera.contentDescription = "unMuted video"
            }
            CameraUIState.OFF -> {
                if (context?.isTalkBackActive() == false) {
                    viewBinding.btnCamera.isEnabled = true
                    viewBinding.btnCamera.isSelected = true
                }
                viewBinding.tvVideo.text = resources.getString(R.string.video)
                viewBinding.btnCamera.setImageResource(R.drawable.ic_camera_off)
                // A null muteManager or a null remote-muted value counts as not remote-muted,
                // giving the "muted video" description.
                val isRemoteMuted =
                    actionViewModel.ralnoRenClient.muteManager?.videoRemoteMuted?.value ?: false
                viewBinding.btnCamera.contentDescription =
                    if (isRemoteMuted) "moderatorMute" else "muted video"
            }
            // These two states share the hard-mute icon and a disabled button, and differ only in
            // content description. Unlike ON and OFF, they set the flags even when TalkBack is
            // active.
            CameraUIState.Disabled, CameraUIState.HardWareMuted -> {
                viewBinding.btnCamera.isSelected = true
                viewBinding.btnCamera.isEnabled = false
                viewBinding.tvVideo.text = resources.getString(R.string.video)
                viewBinding.btnCamera.setImageResource(R.drawable.ic_camera_hard_mute)
                viewBinding.btnCamera.contentDescription =
                    if (state is CameraUIState.Disabled) "disabled" else "hardwareMute"
            }
            // The only camera state that swaps the label to the "disabled" string.
            CameraUIState.HardRemoteMuted -> {
                viewBinding.btnCamera.isSelected = true
                viewBinding.btnCamera.isEnabled = false
                viewBinding.tvVideo.text = getString(R.string.disabled)
                viewBinding.btnCamera.setImageResource(R.drawable.ic_video_hard_mute_action)
                viewBinding.btnCamera.contentDescription = "moderatorHardMuted"
            }
            else -> {}
        }
    }

    /**
     * Same mapping as handleCameraStateUI, applied to the mic button and audio label.
     */
    fun handledMicStateUI(state: MicUIState) {
        when (state) {
            MicUIState.ON -> {
                // With TalkBack on, the button state is left as it is
                if (context?.isTalkBackActive() == false) {
                    viewBinding.btnMic.isEnabled = true
                    viewBinding.btnMic.isSelected = false
                }
                viewBinding.tvAudio.text = resources.getString(R.string.audio)
                viewBinding.btnMic.setImageResource(R.drawable.ic_mic_on)
                viewBinding.btnMic.contentDescription = "unMuted audio"
            }
            MicUIState.OFF -> {
                if (context?.isTalkBackActive() == false) {
                    viewBinding.btnMic.isEnabled = true
                    viewBinding.btnMic.isSelected = true
                }
                viewBinding.tvAudio.text = resources.getString(R.string.audio)
                viewBinding.btnMic.setImageResource(R.drawable.ic_mic_off)
                val isRemoteMuted =
                    actionViewModel.ralnoRenClient.muteManager?.audioRemoteMuted?.value ?: false
                viewBinding.btnMic.contentDescription =
                    if (isRemoteMuted) "moderatorMute" else "muted audio"
            }
            MicUIState.HardWareMuted -> {
                viewBinding.btnMic.isSelected = true
                viewBinding.btnMic.isEnabled = false
                viewBinding.tvAudio.text = resources.getString(R.string.audio)
                viewBinding.btnMic.setImageResource(R.drawable.ic_audio_hard_mute)
                viewBinding.btnMic.contentDescription = "hardwareMute"
            }
            // The label reads disabled, yet the button stays enabled, unlike the hardware and
            // moderator hard-mute states.
            MicUIState.TelephonyMuted -> {
                viewBinding.btnMic.isSelected = true
                viewBinding.btnMic.isEnabled = true
                viewBinding.tvAudio.text = resources.getString(R.string.disabled)
                viewBinding.btnMic.setImageResource(R.drawable.ic_mic_disabled)
                viewBinding.btnMic.contentDescription = "telephonyMuted"
            }
            MicUIState.HardRemoteMuted -> {
                viewBinding.btnMic.isSelected = true
                viewBinding.btnMic.isEnabled = false
                viewBinding.tvAudio.text = resources.getString(R.string.disabled)
                viewBinding.btnMic.setImageResource(R.drawable.ic_audio_hard_mute_action)
                viewBinding.btnMic.contentDescription = "moderatorHardMuted"
            }
            else -> {}
        }
    }

    /**
     * Hides the whole bar only when the meeting is connecting and a BoS transfer is in progress
     * together. Any other combination makes it visible again.
     */
    fun hideActionBarWhenInBoSTransferringState() {
        Timber.tag("MeetingActionFragment")
            .d("Connection state: ${containerViewModel.callStateLiveData.value}")
        Timber.tag("MeetingActionFragment")
            .d("RejoinState state: ${actionViewModel.meetingRejoinPreference?.reJoinType}")
        if (actionViewModel.isMeetingConnecting() && actionViewModel.isBoSTransferInProgress()) {
            viewBinding.root.gone()
        } else {
            viewBinding.root.visible()
        }
    }

    fun inflateContentOnlyOptionsFragments() {
        // Each child fragment is added only when its container is empty, so calling this again
        // leaves existing instances alone.
        if (childFragmentManager.findFragmentById(R.id.containerContentShareOption) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.containerContentShareOption, ContentShareActionFragment())
                .commit()
        }
        // The collab board option is added only when the whiteboard is enabled at the time of the
        // call.
        if (containerViewModel.isWhiteBoardEnabled() &&
            childFragmentManager.findFragmentById(R.id.collabboardOptionContainer) == null
        ) {
            childFragmentManager.beginTransaction()
                .replace(R.id.collabboardOptionContainer, ContentShareCollabOptionFragment())
                .commit()
        }
    }

    fun registerForTooltip() {
        // Only registers the tooltip, anchored to the more-options button with display order 0. By
        // contrast, showTeleHealthToolTip registers and starts its own tooltip with order 1.
        tooltipManager.registerForTooltip(
            TooltipData(
                getString(R.string.tool_tip_more_option),
                anchorView = WeakReference(viewBinding.btnMoreOptions),
                gravity = 48,
                tooltip = Tooltip.MoreOption,
                displayOrder = 0
            )
        )
    }

    /**
     * Uses the same breakout-and-connected test as buttonHangUpClickListener, so the
     * leave-breakout icon appears exactly when a tap opens the end-breakout dialog. The label is
     * always the "leave" string, or null text when there is no context.
     */
    fun setEndButton() {
        if (actionViewModel.meetingRejoinPreference?.reJoinType is ReJoinType.BreakoutRoom && isCallConnected) {
            viewBinding.btnHangup.setImageResource(R.drawable.leave_breakout)
        } else {
            viewBinding.btnHangup.setImageResource(R.drawable.ic_meeting_close)
        }
        viewBinding.tvHangup.text = context?.getString(R.string.leave)
    }

    /**
     * The background is drawn only while the call is active and the mode is not AudioOnly. A null
     * mode is not AudioOnly, so it also gets the background.
     */
    fun setMoreOptionBackgroundByMode(mode: JoinMode?) {
        if (actionViewModel.callActiveStateObservable.value) {
            viewBinding.meetingActionRootView.background =
                if (mode != JoinMode.AudioOnly) {
                    ResourcesCompat.getDrawable(resources, R.drawable.background_in_meeting_action, null)
                } else {
                    null
                }
        } else {
            viewBinding.meetingActionRootView.background = null
        }
    }

    fun showAudioDisabledNotification() {
        val message = resources.getString(R.string.audio_disabled_message)
        val bundle = Bundle()
        // The message travels as a MessageInfo parcelable in a Bundle under a fixed key, and is
        // shown through the view model with GENERAL category.
        bundle.putParcelable("BJN_NOTIFICATION_META_DATA", MessageInfo(message))
        val notification = BJNotification(bundle, BJNotificationCategory.GENERAL)
        actionViewModel.showNotificationOnUI(notification)
    }

    fun showMoreOptionsView() {
        // Looked up by tag in the parent manager. A new dialog is shown only when none exists or
        // the existing one is not visible, so taps while it is open do nothing.
        val moreOptionsFragment = parentFragmentManager.findFragmentByTag("TAG_MORE_OPTIONS")
        if (moreOptionsFragment == null || !moreOptionsFragment.isVisible) {
            MoreOptionsFragment().show(parentFragmentManager, "TAG_MORE_OPTIONS")
        }
    }

    fun showTeleHealthToolTip() {
        // Registers and starts the tele-health tooltip at once, on the same anchor and gravity as
        // the more-options tooltip.
        tooltipManager.registerAndStartToolTip(
            TooltipData(
                getString(R.string.tool_tip_more_option_tele_health),
                anchorView = WeakReference(viewBinding.btnMoreOptions),
                gravity = 48,
                tooltip = Tooltip.TeleVisit,
                displayOrder = 1
            )
        )
    }

    // Announces the state the camera is switching to
    fun triggerTalkbackForCameraToggle() {
        // Reads the state before the toggle takes effect. OFF announces "video is on"; any other
        // state, including null, announces "video is off". Focus moves to the button after the
        // announcement.
        if (actionViewModel.cameraUIState?.value == CameraUIState.OFF) {
            context?.let {
                accessibilityUtil.provideTalkBackMessage(it, resources.getString(R.string.video_is_on))
            }
        } else {
            context?.let {
                accessibilityUtil.provideTalkBackMessage(it, resources.getString(R.string.video_is_off))
            }
        }
        viewBinding.btnCamera.requestFocus()
    }

    // Announces the state the microphone is switching to
    fun triggerTalkbackForMicToggle() {
        viewBinding.btnMic.requestFocus()
        // Same pre-toggle reading as for the camera, but here focus moves to the mic button before
        // the announcement.
        if (actionViewModel.micUIState?.value == MicUIState.OFF) {
            context?.let {
                accessibilityUtil.provideTalkBackMessage(it, resources.getString(R.string.audio_is_on))
            }
        } else {
            context?.let {
                accessibilityUtil.provideTalkBackMessage(it, resources.getString(R.string.audio_is_off))
            }
        }
    }

    companion object
}
