/*
 * Shows the audio devices a meeting can route to in a modal list, marking the one that equals the
 * current device, and passes a tap to the view model's device selection. On Android 12 and later,
 * picking a Bluetooth headset without BLUETOOTH_CONNECT first requests that permission. The
 * permission callback then either selects the headset or shows a permission error. Once the dialog
 * exists, subscriptions refresh the list, request Bluetooth permission when a headset appears, and
 * dismiss the dialog on reconnect. All of them are added to the shared disposable.
 */
package com.pelrarex.Base.presentationlogic.meeting.audio

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.audio.AudioDevice
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.ralnoren.core.businesslogic.utils.extensions.isBluetoothPermissionGranted
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.permission.PermissionErrorResult
import com.pelrarex.Base.businesslogic.permission.PermissionManagerUiHandler
import com.pelrarex.Base.databinding.AudioDevicesListBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber
import java.lang.ref.WeakReference

/**
Fragment to display selectable audio devices in a list, along with the currently active device.
Audio device being toggled à la speaker, or selection of an external device is carried out here.
 */
class AudioDevicesSelectionFragment : BaseModalFragment<AudioDevicesListBinding>() {

    private val inMeetingContainerViewModel
            by activityViewModel<InMeetingContainerViewModel>()

    private val audioDevicesViewModel
            by activityViewModel<AudioDevicesViewModel>()

    private val permissionManager: PermissionManager by inject()
    private val permissionManagerUiHandler: PermissionManagerUiHandler by inject()

    /**
     * Lazy because onAudioDeviceSelected is declared further down: property initializers run in
     * declaration order, so an eager adapter would capture that lambda before it is assigned. The
     * adapter starts empty and gets its rows from the subscription in onDialogCreated.
     */
    private val audioDeviceSelectionAdapter: AudioDeviceSelectionAdapter by lazy {
        AudioDeviceSelectionAdapter(
            audioDevices = emptyList(),
            onDeviceSelected = onAudioDeviceSelected,
            compositeDisposable = disposable
        )
    }

    /**
     * Receives the permission result. On denial, the error dialog is shown only while the fragment
     * still has an activity, but the denial is logged either way. On a grant, the headset is
     * selected, which also dismisses this dialog.
     */
    private val onBluetoothPermission: (Boolean) -> Unit = { givenBluetoothPermission ->
        if (!givenBluetoothPermission) {
            activity?.let { hostActivity ->
                val permissionErrorResult = PermissionErrorResult(
                    activity = WeakReference(hostActivity),
                    title = hostActivity.getString(R.string.bluetooth_permission_title),
                    message = hostActivity.getString(R.string.bluetooth_permission_denied)
                )
                permissionManagerUiHandler.handlePermissionError(permissionErrorResult)
            }
            Timber.tag(TAG).i("Didn't grant bluetooth permission even after asking")
        } else {
            selectAudioDevice(AudioDevice.BluetoothHeadset)
        }
    }

    private val audioDeviceAnalyticsUtil: AudioDeviceAnalyticsUtil by inject()

    private val onAudioDeviceSelected: (AudioDeviceInfo) -> Unit = {

        // If bluetooth headset is selected then, check if Bluetooth permission is granted
        // If Bluetooth permission is not granted, then request bluetooth permission
        // After bluetooth permission has been granted, then select the Bluetooth device
        if (it.audioDevice is AudioDevice.BluetoothHeadset) {
            // BLUETOOTH_CONNECT is a runtime permission only from API 31 (S), so older versions
            // select the headset directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // A null context (fragment detached) counts as not granted, so the permission is
                // requested rather than silently skipped.
                val shouldRequestBluetoothPermission = context?.let { context ->
                    !context.isBluetoothPermissionGranted()
                } ?: true

                if (shouldRequestBluetoothPermission) {
                    permissionManager.requestPermission(
                        Manifest.permission.BLUETOOTH_CONNECT, callback = onBluetoothPermission
                    )
                    Timber.tag(TAG).i("Bluetooth permission was not granted: Requesting it -")
                } else {
                    selectAudioDevice(it.audioDevice)
                }
            } else {
                selectAudioDevice(it.audioDevice)
            }
        } else {
            selectAudioDevice(it.audioDevice)
        }
    }

    /**
     * Hands the choice to the view model, closes the dialog, then records the attempt with the
     * device type mapped by the analytics util. The event reports an attempt, not a confirmed
     * switch.
     */
    private fun selectAudioDevice(audioDevice: AudioDevice) {
        audioDevicesViewModel.selectAudioDevice(audioDevice)
        dismiss()

        analyticsManager.trackEvent(
            AnalyticsEvent(
                "audioDeviceSelectionAttempted",
                mapOf(
                    "audioDeviceType" to audioDeviceAnalyticsUtil
                        .getAudioDeviceTypeForAnalytics(audioDevice)
                )
            )
        )
    }

    override fun initialiseBinding(context: Context) {
        // Inflates with the activity's inflater and no parent, since a dialog has no container
        // view to attach to.
        viewBindingInternal = AudioDevicesListBinding.inflate(requireActivity().layoutInflater)
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        val viewBinding = viewBinding

        viewBinding.audioDeviceList.adapter = audioDeviceSelectionAdapter

        // Each current-device emission subscribes to the available list and flags every entry
        // whose device equals the current one. For example, with current Speaker and available
        // [Speaker, BluetoothHeadset], the rows become [selected, not selected].
        audioDevicesViewModel.currentAudioDevice
            .subscribe(bjnScheduler.applyUIScheduler(), { currentAudioDevice ->
                audioDevicesViewModel.availableAudioDevices.rxObservable
                    .map { availableDevices ->
                        availableDevices.map {
                            val deviceSelected = it.audioDevice == currentAudioDevice
                            AudioDeviceInfo(it, deviceSelected)
                        }
                    }.compose(bjnScheduler.applyUIScheduler()).subscribe({
                        audioDeviceSelectionAdapter.data = it
                        // The whole list is replaced, so the adapter is told that everything
                        // changed.
                        audioDeviceSelectionAdapter.notifyDataSetChanged()
                    }, { Timber.e(it) }).addTo(disposable)
            }, {
                Timber.e(it)
            }).addTo(disposable)

        // Independently of any tap, when the available list contains a Bluetooth headset on S or
        // later without permission, the same permission request is made, and its callback can
        // select the headset.
        audioDevicesViewModel.availableAudioDevices
            .subscribe(
                bjnScheduler.applyUIScheduler(), {
                    Timber.tag(TAG).i("Handling for Audio devices without headsets are unexpected- $it")
                    context?.let { context ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            && !context.isBluetoothPermissionGranted()
                            && it.map { info -> info.audioDevice }.filterIsInstance<AudioDevice.BluetoothHeadset>().isNotEmpty()) {
                            permissionManager.requestPermission(
                                Manifest.permission.BLUETOOTH_CONNECT, callback = onBluetoothPermission
                            )
                        }
                    }
                }, {
                    Timber.e(it)
                }).addTo(disposable)

        // Close the dialog once the meeting reconnect state passes the filter
        disposable += inMeetingContainerViewModel.meetingReconnectStateObservable
            .rxObservable
            .filter { it }
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe({
                // Only true reconnect states get past the filter, so a false emission leaves the
                // dialog open.
                dismiss()
            }, {
                Timber.e(it)
            })
    }

    companion object {
        const val TAG_PERMISSION_RATIONALE_DIALOG = "PermissionRationaleDialog"
        private const val TAG = "AudioDevicesSelectionFragment"
    }
}
