/*
 * Exposes the meeting's available audio devices and the selected device to the UI as observable
 * values, and forwards device selection and in-app notifications to the client. At construction it
 * subscribes to the client's audio device manager. Each emitted device set goes through
 * AudioDeviceSetHandler, which may drop the earpiece, then through populateAudioDeviceList, which
 * turns each device into a labelled AudioDeviceInfo. The current device is read once directly and
 * then followed through later emissions. Both subscriptions are added to the shared
 * CompositeDisposable, and telephony state is passed straight through from a manager in the
 * in-meeting Koin scope.
 */
package com.pelrarex.Base.presentationlogic.meeting.audio

import com.rensatia.RalnoRenClient
import com.rensatia.audio.AudioDevice
import com.rensatia.inmeeting.telecom.TelephonyStateManager
import com.rensatia.inmeeting.telecom.TelephonyStates
import com.rensatia.notification.model.BJNotification
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.di.IN_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class AudioDevicesViewModel(
    private val ralnoRenClient: RalnoRenClient,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable), KoinComponent {
    companion object {
        private const val TAG = "AudioDevicesViewModel"
    }

    /**
     * Starts empty and stays empty if the client has no audio device manager, since nothing else
     * writes it.
     */
    private val availableDevicesVariable = ObservableVariable<List<AudioDeviceInfo>>(listOf<AudioDeviceInfo>())
    private var currentAudioDeviceVariable = ObservableVariable<AudioDevice>(AudioDevice.BluetoothHeadset)

    private val analyticsUtil: AudioDeviceAnalyticsUtil by inject()
    private val telephonyStateManager: TelephonyStateManager by getKoin().getScope(IN_MEETING_APP_SCOPE_ID).inject()

    val availableAudioDevices: ObservableValue<List<AudioDeviceInfo>> = availableDevicesVariable.readonly()
    val currentAudioDevice: ObservableValue<AudioDevice> = currentAudioDeviceVariable.readonly()
    val currentTelephonyState: ObservableValue<TelephonyStates> = telephonyStateManager.currentTelephonyState

    /**
     * A named class rather than a lambda; it holds the view model so it can call its private
     * filtering and list-building methods.
     */
    private class AudioDeviceSetHandler(
        private val viewModel: AudioDevicesViewModel
    ) : (Set<AudioDevice>) -> Unit {
        override fun invoke(audioDevices: Set<AudioDevice>) {
            // The earpiece is hidden while an external audio device is connected
            val adjustedAudioDevices = if (audioDevices.contains(AudioDevice.Earpiece) && !viewModel.shouldShowEarpiece(audioDevices)) {
                audioDevices - AudioDevice.Earpiece
            } else {
                audioDevices
            }
            viewModel.populateAudioDeviceList(adjustedAudioDevices)
        }
    }

    /**
     * A stateless singleton; errors are only logged, so the device list keeps its last value after
     * a failure.
     */
    private object AudioDeviceErrorHandler: (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Timber.tag(AudioDevicesViewModel.TAG).e("Error observing to audio devices $error")
        }
    }

    init {
        // If audioDeviceManager is null, nothing is subscribed and no disposable is added.
        ralnoRenClient.audioDeviceManager?.availableAudioDevices
            ?.apply {
                subscribe(
                    bjnScheduler.applyScheduler(),
                    AudioDeviceSetHandler(this@AudioDevicesViewModel),
                    AudioDeviceErrorHandler
                )?.let {
                    compositeDisposable.add(it)
                }
            }

        // Seeds the variable synchronously so observers see the real device before any
        // asynchronous emission arrives.
        ralnoRenClient.audioDeviceManager?.currentAudioDevice?.let {
            currentAudioDeviceVariable.value = it.value
        }

        // The current value was taken above, so only later changes are observed
        ralnoRenClient.audioDeviceManager?.currentAudioDevice?.rxObservable?.skip(1)
            ?.compose(bjnScheduler.applyScheduler())
            ?.subscribe(
                { audioDevice ->
                    currentAudioDeviceVariable.value = audioDevice
                },
                { error ->
                    Timber.tag(TAG).e(error)
                }
            )?.let {
                compositeDisposable.add(it)
            }
    }

    /**
     * Rebuilds the whole list on each emission instead of merging with the previous one. For
     * example, {Speaker, None, Earpiece} with no external device yields two entries, Speaker and
     * Phone, in the set's iteration order.
     */
    private fun populateAudioDeviceList(audioDevices: Set<AudioDevice>) {
        val devices = mutableListOf<AudioDeviceInfo>()

        audioDevices
            .filter { audioDevice ->
                audioDevice != AudioDevice.None
            }
            .map { audioDevice ->
                getAudioDeviceInfo(audioDevice)
            }.let {
                devices.addAll(it)

            }
        // Assigns a new list, so a device that vanishes from the set also disappears from the UI.
        availableDevicesVariable.value = devices
    }

    // True when none of the external output devices is connected
    private fun shouldShowEarpiece(audioDevices: Set<AudioDevice>): Boolean {
        val externalOutputDevices: Set<AudioDevice> = setOf(
            AudioDevice.USBDevice,
            AudioDevice.USBHeadset,
            AudioDevice.WiredHeadPhones,
            AudioDevice.WiredHeadsetDevice,
            AudioDevice.BluetoothHeadset
        )
        val connectedExternalAudioDevices = audioDevices.filter { it in externalOutputDevices }
        return connectedExternalAudioDevices.isEmpty()
    }

    /**
     * Maps a device to a localized label and two drawables, one of them the "active" variant. Both
     * USB kinds share one label and icon, and any device not listed gets the literal "Unknown"
     * with the speaker icons.
     */
    fun getAudioDeviceInfo(audioDevice: AudioDevice): AudioDeviceInfo =
        when (audioDevice) {
            AudioDevice.Speaker ->
                AudioDeviceInfo(
                    ralnoRenClient.ralnoRenContext.context.resources.getString(R.string.speaker),
                    R.drawable.ic_audio_device_speaker,
                    R.drawable.ic_speaker_active,
                    audioDevice
                )

            AudioDevice.BluetoothHeadset ->
                AudioDeviceInfo(
                    ralnoRenClient.ralnoRenContext.context.resources.getString(R.string.bluetooth),
                    R.drawable.ic_audio_device_bluetooth,
                    R.drawable.ic_bluetooth_active,
                    audioDevice
                )
            AudioDevice.WiredHeadPhones ->
                AudioDeviceInfo(
                    ralnoRenClient.ralnoRenContext.context.resources.getString(R.string.headphone),
                    R.drawable.ic_audio_device_headset,
                    R.drawable.ic_headset_active,
                    audioDevice
                )

            AudioDevice.WiredHeadsetDevice ->
                AudioDeviceInfo(
                    ralnoRenClient.ralnoRenContext.context.resources.getString(R.string.headset),
                    R.drawable.ic_audio_device_headset_with_mic,
                    R.drawable.ic_headset_with_mic_active,
                    audioDevice
                )

            AudioDevice.USBHeadset,
            AudioDevice.USBDevice ->
                AudioDeviceInfo(
                    ralnoRenClient.ralnoRenContext.context.resources.getString(R.string.usb),
                    R.drawable.ic_audio_device_usb,
                    R.drawable.ic_usb_active,
                    audioDevice
                )

            AudioDevice.Earpiece ->
                AudioDeviceInfo(
                    ralnoRenClient.ralnoRenContext.context.resources.getString(R.string.phone),
                    R.drawable.ic_audio_device_phone,
                    R.drawable.ic_phone_active,
                    audioDevice
                )

            else ->
                AudioDeviceInfo(
                    "Unknown",
                    R.drawable.ic_audio_device_speaker,
                    R.drawable.ic_speaker_active,
                    audioDevice
                )
        }

    override fun onCleared() {
        Timber.tag(TAG).i("onCleared Called")
        super.onCleared()
    }

    /**
     * Does nothing when the manager is null. The new selection is not written here; it reaches
     * currentAudioDevice through the subscription set up in init.
     */
    fun selectAudioDevice(audioDevice: AudioDevice) {
        ralnoRenClient.audioDeviceManager?.selectAudioDevice(audioDevice)
    }

    /**
     * Hands the notification to the client's notification manager without changing it.
     */
    fun showNotificationOnUI(bjnNotification: BJNotification) {
        ralnoRenClient.bjNotificationManager.sendInAppNotification(bjnNotification)
    }

}
