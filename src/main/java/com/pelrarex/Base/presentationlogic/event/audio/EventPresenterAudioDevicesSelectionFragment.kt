/*
 * Shows a modal list of audio devices to an event presenter and switches the active device when
 * one is tapped. When the dialog is created, an adapter is bound to the list and fed by the view
 * model's current-device and available-devices streams. Those subscriptions, and a reconnect-state
 * subscription, all go into the shared disposable. Tapping a Bluetooth headset on Android 12 or
 * later without permission shows a rationale dialog instead of switching. That dialog's result
 * comes back through a child fragment result listener keyed "BluetoothPermissionDialog", which is
 * registered only on those versions.
 */
package com.pelrarex.Base.presentationlogic.event.audio

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.audio.AudioDevice
import com.ralnoren.core.businesslogic.utils.extensions.isBluetoothPermissionGranted
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.permission.PermissionErrorResult
import com.pelrarex.Base.businesslogic.permission.PermissionManagerUiHandler
import com.pelrarex.Base.databinding.AudioDevicesListBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.pelrarex.Base.presentationlogic.event.container.InEventPresenterViewModel
import com.pelrarex.Base.presentationlogic.meeting.audio.AudioDeviceAnalyticsUtil
import com.pelrarex.Base.presentationlogic.meeting.audio.AudioDeviceInfo
import com.pelrarex.Base.presentationlogic.meeting.audio.AudioDeviceSelectionAdapter
import com.ralnoren.core.businesslogic.permission.PermissionManager
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber
import java.lang.ref.WeakReference

class EventPresenterAudioDevicesSelectionFragment :
    BaseModalFragment<AudioDevicesListBinding>() {

    // Bluetooth headsets need the runtime Bluetooth permission on Android 12 and above
    private val onAudioDeviceSelected = { audioDeviceInfo: AudioDeviceInfo ->
        if (audioDeviceInfo.audioDevice is AudioDevice.BluetoothHeadset && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The `== true` check treats a detached fragment, whose context is null, as not
            // granted. The dialog path then does nothing, because showBluetoothPermissionDialog
            // also needs a context.
            if (context?.isBluetoothPermissionGranted() == true) {
                selectAudioDevice(audioDeviceInfo)
            } else {
                // The tapped device is not selected on this path, so no switch happens from this
                // tap.
                showBluetoothPermissionDialog()
                Timber.tag(TAG).i("Bluetooth permission was not granted: Requesting it -")
            }
        } else {
            selectAudioDevice(audioDeviceInfo)
        }
    }

    private val audioDevicesViewModel: EventPresenterAudioDevicesViewModel by activityViewModel()

    private val inEventPresenterViewModel: InEventPresenterViewModel by activityViewModel()

    private val permissionManager by inject<PermissionManager>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private val permissionManagerUiHandler by inject<PermissionManagerUiHandler>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * The argument is cast to Boolean, so a null or non-Boolean result throws. A grant restarts
     * the event with the reason "bluetoothPermissionGranted" and records the accepted-restart
     * event. A denial shows a permission error instead.
     */
    private val bluetoothPermissionCallback: (Any?) -> Unit = {
        val isPermissionGranted = it as Boolean
        if (isPermissionGranted) {
            inEventPresenterViewModel.onEventRestart("bluetoothPermissionGranted")
            analyticsManager.trackEvent("meetingRestartDialogDueToBTAccepted")
        } else {
            // With no attached activity, the error UI is skipped but the denial is still logged.
            // The error result keeps the activity only through a WeakReference.
            activity?.let { activity ->
                val permissionErrorResult = PermissionErrorResult(
                    activityRef = WeakReference(activity),
                    title = activity.getString(R.string.bluetooth_permission_title),
                    message = activity.getString(R.string.bluetooth_permission_denied)
                )
                permissionManagerUiHandler.handlePermissionError(permissionErrorResult)
            }

            Timber.tag(TAG)
                .i("Didn't grant bluetooth permission even after asking")
        }
    }

    /**
     * The adapter is lazy, so it is built on first access in onDialogCreated. It shares the
     * fragment's disposable and starts with an empty list until availableAudioDevices emits.
     */
    private val audioDeviceAdapter by lazy {
        AudioDeviceSelectionAdapter(
            emptyList(),
            onAudioDeviceSelected = onAudioDeviceSelected,
            disposable = disposable
        )
    }

    private val audioDeviceAnalyticsUtil by inject<AudioDeviceAnalyticsUtil>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * The view model is told about the switch before the dialog is dismissed. Analytics then
     * reports the type of the device that was tapped, not of a confirmed switch.
     */
    private fun selectAudioDevice(audioDevice: AudioDeviceInfo) {
        audioDevicesViewModel.selectAudioDevice(audioDevice.audioDevice)
        dismiss()

        analyticsManager.trackEvent(
            AnalyticsEvent(
                eventName = "audioDeviceSelectionAttempted",
                properties = mapOf(
                    "audioDeviceType" to audioDeviceAnalyticsUtil.getAudioDeviceTypeForAnalytics(
                        audioDevice.audioDevice
                    )
                )
            )
        )
    }

    /**
     * The dialog is not cancelable, so it closes through OK or Cancel. It is shown on
     * childFragmentManager, the same manager whose listener waits for the
     * "BluetoothPermissionDialog" result.
     */
    private fun showBluetoothPermissionDialog() {
        context?.apply {
            BaseDialogFragment.builder(
                title = this.getString(R.string.bluetooth_permission_in_meeting_title),
                description = this.getString(R.string.bluetooth_permission_in_meeting),
                positiveText = this@EventPresenterAudioDevicesSelectionFragment.context?.getString(
                    android.R.string.ok
                ),
                negativeText = this@EventPresenterAudioDevicesSelectionFragment.context?.getString(
                    android.R.string.cancel
                ),
                resultId = "BluetoothPermissionDialog",
                isCancelable = false
            ).show(childFragmentManager, "PermissionRationaleDialog")

            analyticsManager.trackEvent("bluetoothPermissionWarningDialogDisplayed")
        }
    }

    override fun initialiseBinding(context: Context) {
        // The binding is inflated with the activity's layout inflater rather than one derived from
        // the context passed in.
        viewBindingInternal = AudioDevicesListBinding.inflate(requireActivity().layoutInflater)
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        // The adapter is attached before subscribing, so the first emissions of both streams
        // update a list that is already bound.
        viewBinding.audioDeviceList.adapter = audioDeviceAdapter

        // Both device streams are delivered on the UI scheduler. An error is only logged, with no
        // retry.
        audioDevicesViewModel.currentAudioDevice.subscribe(
            bjnScheduler.applyUIScheduler(),
            { currentAudioDevice -> audioDeviceAdapter.setSelectedAudioDevice(currentAudioDevice) },
            { error -> Timber.tag(TAG).e(error) }
        ).addTo(disposable)

        audioDevicesViewModel.availableAudioDevices.subscribe(
            bjnScheduler.applyUIScheduler(),
            { availableAudioDevices -> audioDeviceAdapter.setAvailableAudioDevices(availableAudioDevices) },
            { error -> Timber.tag(TAG).e(error) }
        ).addTo(disposable)

        // Reconnect states pass ReconnectStateFilter first and reach ReconnectStateConsumer on the
        // UI scheduler. The consumer holds this fragment.
        disposable.plusAssign(
            audioDevicesViewModel.eventReconnectStateObservable.rxObservable
                .filter(ReconnectStateFilter::invoke)
                .compose(bjnScheduler.applyUIScheduler())
                .subscribe(
                    ReconnectStateConsumer(this),
                    ReconnectErrorHandler::invoke
                )
        )

        // The version check matches the only case in which the permission dialog is shown, Android
        // 12 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            childFragmentManager.setFragmentResultListener(
                "BluetoothPermissionDialog",
                this, BluetoothPermissionResultListener(this)
            )
        }
    }

    companion object {
        /**
         * This tag marks every Timber log in this fragment.
         */
        const val TAG = "EventPresenterAudioDevicesSelectionFragment"
    }
}
