/*
 * Builds the in-event "more options" sheet. On a BottomSheetDialog it is an expanded bottom sheet,
 * and on any other dialog a fixed-width window with a curved background. Presenters get
 * content-share, commute-mode and low-data-mode child fragments, and the sheet is dismissed
 * whenever the view model's reconnect flag emits true. Non-presenters get closed-caption settings
 * instead. When dial-in is available, tapping it checks for a SIM and requests CALL_PHONE plus
 * READ_PHONE_STATE. If both are granted, AUDIO_SWITCH_TYPE_DIAL_IN is published as an
 * activity-level fragment result, and the sheet dismisses itself after either outcome.
 */
package com.pelrarex.Base.presentationlogic.event.more

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.rensatia.ui.util.extensions.isLandscape
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.bjnclientcoreandroid.isSimAvailable
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.permission.PermissionErrorResult
import com.pelrarex.Base.businesslogic.permission.PermissionManagerUiHandler
import com.pelrarex.Base.databinding.EventMoreOptionsBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.pelrarex.Base.presentationlogic.event.closedcaption.EventClosedCaptionSettingsFragment
import com.pelrarex.Base.presentationlogic.event.contentshare.EventContentShareOptionFragment
import com.pelrarex.Base.presentationlogic.event.media.commute.EventCommuteModeOptionFragment
import com.pelrarex.Base.presentationlogic.event.media.lowdatamode.EventLowDataModeOptionFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference
import timber.log.Timber

class EventMoreOptionFragment : BaseModalFragment<EventMoreOptionsBinding>() {
    private val viewModel: EventMoreOptionViewModel by viewModel()
    private val permissionManager: PermissionManager by inject()
    private val permissionManagerUiHandler: PermissionManagerUiHandler by inject()

    /**
     * Callback handed to requestPermission; it forwards the grant map, tagged as a dial-in switch,
     * to proceedWithPermissionResult.
     */
    private val onCallPhonePermission = { permissionMap: Map<String, Boolean> ->
        proceedWithPermissionResult(permissionMap, AUDIO_SWITCH_TYPE_DIAL_IN)
    }

    override val style: Int
        get() = R.style.MoreOptionBottomSheetDialogTheme

    override fun initialiseBinding(context: Context) {
        // Inflates with the activity's layout inflater rather than the supplied context.
        viewBindingInternal = EventMoreOptionsBinding.inflate(requireActivity().layoutInflater)
    }

    override fun onDestroyView() {
        dialog?.setOnKeyListener(null)
        super.onDestroyView()
    }

    override fun onDialogCreated(
        dialog: Dialog,
        savedInstanceState: Bundle?
    ) {
        // Bottom-sheet path: the sheet wraps its content height, and in landscape its width is
        // capped to more_options_container_width.
        if (dialog is BottomSheetDialog) {
            val bottomSheet =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            dialog.setDismissWithAnimation(true)
            bottomSheet.layoutParams?.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            context?.let {
                if (it.isLandscape()) {
                    bottomSheet.layoutParams?.apply {
                        width = resources.getDimensionPixelSize(R.dimen.more_options_container_width)
                    }
                }
            }
            // Starts fully expanded, and skipCollapsed makes a downward drag go straight to hidden
            // instead of stopping at a collapsed height.
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isHideable = true
                skipCollapsed = true
                isDraggable = true
            }
        } else {
            dialog.window?.apply {
                setBackgroundDrawableResource(R.drawable.background_curved)
                setLayout(
                    resources.getDimensionPixelSize(R.dimen.more_options_container_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }

        if (viewModel.isPresenter()) {
            // Children are added only on first creation; after recreation the child fragment
            // manager restores them itself, so adding them again would stack duplicates.
            if (savedInstanceState == null) {
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.containerContentShare,
                        EventContentShareOptionFragment()
                    )
                    .apply {
                        // With a null context the commute option is skipped as well as on tablets.
                        context?.let {
                            if (!it.isTablet()) {
                                replace(
                                    R.id.containerCommuteModeOption,
                                    EventCommuteModeOptionFragment()
                                )
                            }
                        }
                        // The low-data-mode option is omitted on Portal devices.
                        if (getDeviceModel() !is DeviceModel.Portal) {
                            replace(
                                R.id.containerLowDataModeOption,
                                EventLowDataModeOptionFragment()
                            )
                        }
                    }
                    .commit()
            }
            // Close the options while the event connection is not established
            disposable += viewModel.eventReconnectStateObservable.rxObservable
                .filter { it }
                .compose(bjnScheduler.applyUIScheduler())
                .subscribe(
                    { dismiss() },
                    { Timber.tag(TAG).e("Error while observing reconnect state: $it") }
                )
        } else {
            // Only the title depends on captioning; the caption settings child is added either
            // way.
            if (viewModel.isClosedCaptioningEnabled()) {
                viewBinding.tvMoreOptionTitle.visible()
            }
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.containerClosedCaptionsOption,
                    EventClosedCaptionSettingsFragment()
                )
                .commit()
        }

        context?.let {
            // The dial-in group stays hidden on Portal devices or when the view model reports no
            // dial-in; the click subscription is added to disposable so it ends with it.
            if (getDeviceModel() !is DeviceModel.Portal && viewModel.isDialInAvailable(it)) {
                viewBinding.audioOptionGroup.visible()
                viewBinding.tvDialIn.onClick {
                    when {
                        // Comparing with false means a null context does not show the error and
                        // falls through to the permission request.
                        context?.isSimAvailable() == false -> {
                            showErrorDialog(getString(R.string.sim_not_available))
                        }

                        else -> {
                            // The result handler needs both CALL_PHONE and READ_PHONE_STATE.
                            permissionManager.requestPermission(
                                arrayOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE),
                                onCallPhonePermission
                            )
                        }
                    }
                }.addTo(disposable)
            }
        }
    }

    /**
     * Sent through the activity's fragment manager under EVENT_MORE_OPTION_RESULT with the type in
     * AUDIO_SWITCH_TYPE; nothing is sent if the fragment has no activity.
     */
    fun setFragmentResult(audioSwitchType: Int) {
        activity?.supportFragmentManager?.setFragmentResult(
            EVENT_MORE_OPTION_RESULT,
            bundleOf(AUDIO_SWITCH_TYPE to audioSwitchType)
        )
    }

    /**
     * Shown on the activity's fragment manager with tag ERROR_DIALOG, and skipped when detached.
     */
    fun showErrorDialog(message: String) {
        activity?.let {
            BaseDialogFragment.builder(
                errorMsg = message,
                positiveBtnText = getString(android.R.string.ok),
                cancelable = true
            )
                .show(it.supportFragmentManager, ERROR_DIALOG)
        }
    }

    /**
     * A missing key reads as null, which is not true, so it counts as denied. For example,
     * {CALL_PHONE=true} alone takes the error branch. dismiss() runs after both branches.
     */
    private fun proceedWithPermissionResult(result: Map<String, Boolean>, type: Int) {
        if (result[Manifest.permission.CALL_PHONE] == true &&
            result[Manifest.permission.READ_PHONE_STATE] == true) {
            setFragmentResult(type)
        } else {
            activity?.let {
                permissionManagerUiHandler.handlePermissionError(
                    PermissionErrorResult(
                        WeakReference(it),
                        it.getString(R.string.call_phone_permission_title),
                        it.getString(R.string.call_phone_permission_denied)
                    )
                )
            }
            Timber.tag(TAG).i("Didn't grant call permission even after asking")
        }
        dismiss()
    }

    companion object {
        private const val TAG = "EventMoreOptionFragment"
        private const val ERROR_DIALOG = "ERROR_DIALOG"

        /**
         * Request key for the fragment result; listeners read the chosen type from the bundle
         * under AUDIO_SWITCH_TYPE.
         */
        const val EVENT_MORE_OPTION_RESULT = "EVENT_MORE_OPTION_RESULT"
        const val AUDIO_SWITCH_TYPE = "AUDIO_SWITCH_TYPE"

        /**
         * The only switch type this fragment sends.
         */
        const val AUDIO_SWITCH_TYPE_DIAL_IN = 1
    }
}
