/*
 * Builds the in-meeting "more options" menu, shown as a bottom sheet or as a fixed-width floating
 * dialog. onDialogCreated sizes the dialog. It then hides or shows option containers based on
 * device model, tablet status and flags from the activity-scoped InMeetingContainerViewModel. On
 * first creation it fills each container with a child option fragment. The sheet closes on several
 * events: reconnect events, fold layout changes, fragment results from children or the activity,
 * and return from the share activity. Interpreter and PSTN choices go back to the activity or the
 * parent fragment manager as fragment results.
 */
package com.pelrarex.Base.presentationlogic.meeting.more

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.isLandscape
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.bjnclientcoreandroid.isSimAvailable
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.MoreOptionsBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.pelrarex.Base.presentationlogic.collabborad.CollabBoardOptionFragment
import com.pelrarex.Base.presentationlogic.meeting.closedcaption.ClosedCaptionSettingsFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingContainerFragment
import com.pelrarex.Base.presentationlogic.meeting.contentshare.ContentShareOptionFragment
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option.LiveInterpretationOptionFragment
import com.pelrarex.Base.presentationlogic.meeting.media.commute.CommuteModeOptionFragment
import com.pelrarex.Base.presentationlogic.meeting.media.lowdatamode.LowDataModeOptionFragment
import com.pelrarex.Base.presentationlogic.meeting.polls.MeetingPollsOptionFragment
import com.pelrarex.Base.presentationlogic.meeting.recording.RecordingOptionFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitOptionFragment
import com.pelrarex.Base.presentationlogic.meeting.waitingroom.waitingroomcontrols.WaitingRoomOptionFragment
import com.pelrarex.Base.presentationlogic.util.ShareMeetingIdUtil
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Fragment results are the only channel to the rest of the meeting UI. Child option fragments post
 * DISMISS_MORE_OPTION. This sheet posts MORE_OPTION_RESULT to the activity's fragment manager.
 */
class MoreOptionsFragment : BaseModalFragment<MoreOptionsBinding>() {
    private val navigator by inject<MoreOptionsNavigator>()
    private val optionsViewModel by viewModel<MoreOptionsViewModel>()
    private val shareMeetingIdUtil by inject<ShareMeetingIdUtil>()
    /**
     * The view model is scoped to the activity, so the capability flags and moreOptionsItemCount
     * are shared with the meeting screens. optionsViewModel lives only as long as this fragment.
     */
    private val containerViewModel by activityViewModel<InMeetingContainerViewModel>()

    override fun initialiseBinding(context: Context) {
        viewBindingInternal = MoreOptionsBinding.inflate(requireActivity().layoutInflater)
    }

    override val style: Int
        get() = R.style.MoreOptionBottomSheetDialogTheme

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        // A non-bottom-sheet dialog gets a curved background and a fixed width, with height
        // wrapping its content. The else branch sizes the Material sheet frame instead.
        if (dialog !is BottomSheetDialog) {
            dialog.window?.apply {
                setBackgroundDrawableResource(R.drawable.background_curved)
                setLayout(
                    resources.getDimensionPixelSize(R.dimen.more_options_container_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        } else {
            val bottomSheetDialog = dialog as BottomSheetDialog
            // The non-null cast throws if the dialog has no design_bottom_sheet view. So this
            // branch depends on the standard BottomSheetDialog layout.
            val bottomSheetInternal: FrameLayout = bottomSheetDialog
                .findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheetDialog.setDismissWithAnimation(true)

            // When table-top folded, the height comes from currentFoldPosition of the in-meeting
            // MotionLayout. That layout is found as MeetingContainerFragment, then its child
            // InMeetingContainerFragment's root view. If any link in the chain is missing or not a
            // MotionLayout, the height falls back to WRAP_CONTENT.
            val height: Int = if (windowInfoManager.isDeviceTableTopFolded) {
                (this.activity?.supportFragmentManager?.fragments?.firstOrNull {
                    it is MeetingContainerFragment
                }?.childFragmentManager?.fragments?.firstOrNull {
                     it is InMeetingContainerFragment
                 }?.view as? MotionLayout)?.let {
                    windowInfoManager.currentFoldPosition(motionLayout = it)
                } ?: ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }

            bottomSheetInternal.layoutParams?.height = height

                // In landscape the sheet is capped to the same width dimension as the floating
                // dialog.
                if (context?.isLandscape() == true) {
                    bottomSheetInternal.layoutParams?.width =
                        resources.getDimensionPixelSize(R.dimen.more_options_container_width)
                }
            bottomSheetInternal.apply {
                // Starting expanded and skipping the collapsed state means a downward drag hides
                // the sheet. It never stops at a peek height.
                BottomSheetBehavior.from(this).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    isHideable = true
                    skipCollapsed = true
                    isDraggable = true
                }
            }
        }

        // On Portal, moreOptionsItemCount is replaced by the Portal count. This must run before
        // the closed caption and live interpretation checks below, which compare that count with
        // 3.
        if (getDeviceModel() is DeviceModel.Portal) {
            viewBinding.apply {
                containerContentShare.gone()
                containerCommuteModeOption.gone()
                containerLowDataModeOption.gone()
            }
            containerViewModel.moreOptionsItemCount =
                containerViewModel.moreOptionsForPortalCount
        }

        if (context?.isTablet() == true) {
            viewBinding.containerCommuteModeOption.gone()
        }

        if (!containerViewModel.isClosedCaptionCapable) {
            // The container is forced visible or gone only when captions are not capable. For
            // example, Portal with a count of 2 shows it, while a count of 3 or any other device
            // hides it. When capable, the layout's own visibility stands.
            if (getDeviceModel() == DeviceModel.Portal && containerViewModel.moreOptionsItemCount < 3) {
                viewBinding.containerClosedCaptionSetting.visible()
            } else {
                viewBinding.containerClosedCaptionSetting.gone()
            }
        }

        if (!containerViewModel.isRecordingCapable) {
            viewBinding.containerRecording.gone()
        }

        // The tele-visit container is only ever made visible here. Otherwise it keeps the
        // visibility set in the layout.
        if (optionsViewModel.isDisplayTeleVisitTile) {
            viewBinding.containerTeleVisitTile.visible()
        }

        if (!containerViewModel.isWaitingRoomEnabledModerator) {
            viewBinding.containerWaitingRoomControls.gone()
        }

        if (!containerViewModel.isLiveInterpretationEnabled) {
            if (getDeviceModel() == DeviceModel.Portal && containerViewModel.moreOptionsItemCount < 3) {
                viewBinding.containerLiveInterpretation.visible()
            } else {
                viewBinding.containerLiveInterpretation.gone()
            }
        }

        if (!containerViewModel.isPollingEnabled) {
            viewBinding.tvMoreOptionsPolls.gone()
        }

        // Child fragments are added only on first creation. After recreation, childFragmentManager
        // restores them itself, and replacing again would rebuild them.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.containerContentShare, ContentShareOptionFragment())
                // Commute mode is added only when a context exists and the device is not a tablet,
                // which matches the hiding above.
                context?.let { if (!it.isTablet()) replace(R.id.containerCommuteModeOption, CommuteModeOptionFragment()) }
                if (getDeviceModel() !is DeviceModel.Portal)
                    replace(R.id.containerLowDataModeOption, LowDataModeOptionFragment())
                replace(R.id.containerClosedCaptionSetting, ClosedCaptionSettingsFragment())
                // Recording and waiting-room fragments are added only when their containers were
                // left visible above. Closed caption and live interpretation fragments are added
                // even when their containers are gone.
                if (containerViewModel.isRecordingCapable) replace(R.id.containerRecording, RecordingOptionFragment())
                replace(R.id.tvMoreOptionsPolls, MeetingPollsOptionFragment())
                if (containerViewModel.isWaitingRoomEnabledModerator) {
                    replace(R.id.containerWaitingRoomControls, WaitingRoomOptionFragment())
                }
                replace(R.id.containerLiveInterpretation, LiveInterpretationOptionFragment())
                replace(R.id.collabBoardOptionContainer, CollabBoardOptionFragment())
                if (optionsViewModel.isDisplayTeleVisitTile) replace(
                    R.id.containerTeleVisitTile,
                    TeleVisitOptionFragment()
                )
                // The PSTN container is shown only when a SIM is available and the device is not
                // Portal. The child receives the dial-out and encryption flags at creation.
                if (requireContext().isSimAvailable() && getDeviceModel() !is DeviceModel.Portal) {
                    viewBinding.containerPstn.visible()
                    replace(
                        R.id.containerPstn,
                        PSTNMoreOptionContainerFragment.newInstance(
                            containerViewModel.isDialOutAvailable,
                            containerViewModel.isEncrypted
                        )
                    )
                }
                // commit is asynchronous, so the child fragments attach after this method returns.
                commit()
            }
        }

        context?.let {
            if (!it.isTablet()) {
                viewBinding.viewSwipeBar.visible()
            }
        }

        // The join state is observed so that handleInterpreterClick can read
        // isInterpreterJoined.value. The click subscription is tied to disposable.
        if (optionsViewModel.isDisplayInterpreterUI) {
            optionsViewModel.isInterpreterJoined.observe(this) { isJoined ->
            }
            optionsViewModel.observeInterpreterJoin()
            viewBinding.tvInterpreter.visible()
            viewBinding.tvInterpreter.onClick {
                handleInterpreterClick()
            }.addTo(disposable)
        } else {
            viewBinding.tvInterpreter.gone()
        }

        // On Portal the share entry is relabelled as screen share, with the icon placed above the
        // text.
        if (getDeviceModel() is DeviceModel.Portal) {
            viewBinding.tvMoreOptionsShare.text = activity?.getString(R.string.share_screen)
            val shareDrawable = ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_screen_share,
                null
            )
            shareDrawable?.applyShareIcon(viewBinding.tvMoreOptionsShare)
        }

        disposable += viewBinding.tvMoreOptionsShare.onClick {
            displayShareScreen()
        }

        // Only true reconnect values pass the filter. On the UI thread the sheet dismisses, marks
        // itself disconnected, and shows an error dialog. That dialog is hosted by the activity,
        // so it outlives this sheet.
        containerViewModel.meetingReconnectStateObservable.rxObservable
            .filter { it }
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe({
                dismiss()
                optionsViewModel.isConnectedToTheMeeting = false
                showErrorDialog(getString(R.string.re_connect_in_progress))
            }, { Timber.tag("MoreOptionsFragment").e("Error observing ReConnect state : $it") })
            .addTo(disposable)
        // Any result posted under "INTERPRETER_DROP" to the activity's manager closes the sheet.
        // The listener is bound to this fragment's lifecycle.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "INTERPRETER_DROP",
            this
        ) { _, _ ->
            dismiss()
        }

        // Child option fragments close the sheet by posting DISMISS_MORE_OPTION to this fragment's
        // child manager.
        childFragmentManager.setFragmentResultListener(
            DISMISS_MORE_OPTION,
            this
        ) { _, _ ->
            dismiss()
        }

        // If a "TELE_VISIT" fragment is already in the activity, the sheet closes straight away.
        // post defers the dismissal until dialog setup has finished.
        activity?.supportFragmentManager?.let {
            if (it.findFragmentByTag("TELE_VISIT") != null) {
                viewBinding.root.post {
                    dismiss()
                }
            }
        }

        // Only on fold-capable devices. skip(1) drops the first emission, so only later
        // window-layout updates close the sheet.
        if (windowInfoManager.isFoldSupported) {
            optionsViewModel.dismissMoreOptionForWindowLayoutInfo.rxObservable
                .skip(1)
                .compose(bjnScheduler.applyUIScheduler())
                .subscribe({
                    dismiss()
                }, { Timber.tag("MoreOptionsFragment").e("windowLayoutInfo error -> ${it.message}") })
                .addTo(disposable)
        }

        if (optionsViewModel.isMeetingShareAllowed) {
            viewBinding.tvMoreOptionsShare.gone()
        }

        // The listener is registered with this fragment as lifecycle owner, so the fragment result
        // API removes it when the fragment is destroyed.
        activity?.supportFragmentManager?.apply {
            setFragmentResultListener(
                "PSTN_JOIN_OPTION_RESULT",
                this@MoreOptionsFragment
            ) { _, result ->
                // The meeting screen that opened the sheet goes on with the phone option.
                parentFragmentManager.setFragmentResult("PSTN_JOIN_OPTION_RESULT", result)
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A portal share dialog found by tag can outlive the fragment that set its initView.
        // Pointing it back at this instance's getCustomView keeps the join URL text filled after
        // recreation.
        activity?.let {
            it.supportFragmentManager.findFragmentByTag(TAG_PORTAL_SHARE)?.let { fragment ->
                if (fragment is BaseDialogFragment)
                    fragment.initView = ::getCustomView
            }
        }
    }

    private fun getCustomView(view: View) {
        // For a join URL U, the dialog's meeting ID field shows "U/share".
        view.findViewById<BjnTextView>(R.id.tvMeetingId).text =
            "${optionsViewModel.participantJoinUrl}/share"
    }

    private fun displayShareScreen() {
        // The analytics event is sent before branching on device model. Nothing runs when the
        // fragment is detached.
        activity?.let { activity ->
            analyticsManager.trackEvent(
                AnalyticsEvent("sharedMeetingLink", mapOf("Source" to "more options"))
            )
            if (getDeviceModel() is DeviceModel.Portal) {
                val portalShareDialog = BaseDialogFragment.builder(
                    isCancelable = true,
                    layoutId = R.layout.share_portal
                )
                this.activity?.supportFragmentManager?.let {
                    portalShareDialog.show(it, TAG_PORTAL_SHARE)
                } ?: Timber.tag("MoreOptionsFragment").e("activity is null in portal share dialog")
                // show commits asynchronously, so this assignment still happens before the dialog
                // is created.
                portalShareDialog.initView = ::getCustomView
            } else {
                // The share-sheet flag is set here and reset to false in onDestroy.
                containerViewModel.updateShareIntentSheet(true)
                shareMeetingIdUtil.shareMeetingIdWithOtherApps(
                    WeakReference(activity),
                    optionsViewModel.participantJoinUrl,
                    optionsViewModel.isTeleVisitTileEnabled,
                    shareResultLauncher
                )
            }
        }
    }

    private fun handleInterpreterClick() {
        activity?.let { activity ->
            if (optionsViewModel.isInterpreterJoined.value == true) {
                navigator.showInterpreterDropDialog(activity)
            } else {
                containerViewModel.isDisplaySelfView(false)
                navigator.closeDrawer(activity)
                this.activity?.supportFragmentManager?.setFragmentResult(
                    MORE_OPTION_RESULT,
                    bundleOf(DISPLAY_INTERPRETER to true)
                )
                dismiss()
            }
        }
    }

    /**
     * The launcher is registered in a property initializer, which runs during construction and so
     * before the fragment is created, as registerForActivityResult requires. Returning from the
     * share activity dismisses the sheet whatever the result.
     */
    val shareResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            dismiss()
        }

    private fun Drawable.applyShareIcon(view: BjnTextView) {
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
        // intrinsic size first. The icon goes in the top slot.
        val offset = this.intrinsicHeight
        this.setBounds(0, 0, this.intrinsicWidth, offset)
        view.setCompoundDrawables(null, this, null, null)
        view.setTextColor(ContextCompat.getColor(requireContext(), R.color.charcoal))
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.tag("MoreOptionsFragment").i("reset updateShareIntentSheet")
        // The flag is reset here so it clears on every way the sheet can close, not only after the
        // share activity returns.
        containerViewModel.updateShareIntentSheet(false)
    }

    override fun onDestroyView() {
        // The key listener is cleared before the view is torn down.
        dialog?.setOnKeyListener(null)
        super.onDestroyView()
    }

    fun showErrorDialog(message : String) {
        // The error dialog goes on the activity's fragment manager under the tag "ERROR_DIALOG".
        // Nothing is shown if the fragment is detached.
        activity?.let {
            BaseDialogFragment.builder(
                message = message,
                button1 = getString(android.R.string.ok),
                isCancelable = true
            )
                .show(it.supportFragmentManager, "ERROR_DIALOG")
        }
    }

    /**
     * These are the result keys and tags shared with the activity and the child option fragments.
     */
    companion object {
        const val DISPLAY_INTERPRETER = "DISPLAY_INTERPRETER"
        const val MORE_OPTION_RESULT = "MORE_OPTION_RESULT"
        const val DISMISS_MORE_OPTION = "DISMISS_MORE_OPTION"
        const val TAG_PORTAL_SHARE = "PORTAL_SHARE"
    }
}
