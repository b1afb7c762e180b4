/*
 * Exposes the presenter's audio state as read-only observables: the list of selectable audio
 * devices, the current device, the telephony state and a flag for reconnect or interruption. Each
 * time the presenter state becomes InEvent with a Connected or Reconnected call, the view model
 * replaces its subscription to the client's available devices. It drops the earpiece while an
 * external device is attached, maps each device to an AudioDeviceInfo and publishes the list. A
 * separate subscription tracks later changes of the current device and reports them to analytics.
 * Selection goes to the client's audio device manager, and every subscription is added to the
 * compositeDisposable shared with the base class.
 */
package com.pelrarex.Base.presentationlogic.event.audio

import com.rensatia.RalnoRenClient
import com.rensatia.audio.AudioDevice
import com.rensatia.events.inevent.EventStatus
import com.rensatia.events.presenter.PresenterState
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.telecom.TelephonyStateManager
import com.rensatia.inmeeting.telecom.TelephonyStates
import com.rensatia.media.events.MediaConnectivityStatus
import com.rensatia.notification.model.BJNotification
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.meeting.audio.AudioDeviceAnalyticsUtil
import com.pelrarex.Base.presentationlogic.meeting.audio.AudioDeviceInfo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class EventPresenterAudioDevicesViewModel(
    val ralnoRenClient: RalnoRenClient,
    val bjnScheduler: BjnScheduler,
    val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable), KoinComponent {
    /**
     * Holds the mapped device list that the UI reads; it stays empty until a Connected or
     * Reconnected InEvent state arrives.
     */
    private val availableDevicesState: ObservableVariable<List<AudioDeviceInfo>> =
        ObservableVariable(emptyList())
    /**
     * Keeps the live device-list subscription so a later reconnect can remove and dispose it
     * before subscribing again, rather than stacking a second listener.
     */
    private var availableDevicesDisposable: Disposable? = null
    /**
     * Starts as Speaker until it is seeded from the manager's currentAudioDevice.
     */
    private var selectedAudioDeviceState: ObservableVariable<AudioDevice> =
        ObservableVariable(AudioDevice.Speaker)

    private val audioDeviceAnalyticsUtil: AudioDeviceAnalyticsUtil by inject()

    /**
     * getScope runs while the view model is being constructed, so the scope with this id must
     * already exist then; the manager itself is resolved only on first access.
     */
    private val telephonyStateManager: TelephonyStateManager by getKoin().getScope("InEventScopeId").inject()

    private val availableAudioDevicesObservable: ObservableValue<List<AudioDeviceInfo>> =
        availableDevicesState.readonly()
    private val currentAudioDeviceObservable: ObservableValue<AudioDevice> =
        selectedAudioDeviceState.readonly()
    /**
     * Wrapped in lazy so the scoped telephonyStateManager is not resolved until
     * currentTelephonyState is first read.
     */
    private val telephonyStates = lazy {telephonyStateManager.currentTelephonyState}
    private val eventReconnectState: ObservableValue<Boolean>
    val availableAudioDevices: ObservableValue<List<AudioDeviceInfo>>
        get() = availableAudioDevicesObservable
    val currentAudioDevice: ObservableValue<AudioDevice>
        get() = currentAudioDeviceObservable
    val currentTelephonyState: ObservableValue<TelephonyStates>
        get() = telephonyStates.value
    val eventReconnectStateObservable: ObservableValue<Boolean> get() = eventReconnectState

    init {
        // When a manager is missing, a constant fallback (InEvent NotStarted Idle, media Resumed)
        // is used, which gives false; the initial value is also false. Example: InEvent with
        // Reconnecting gives true, InEvent Connected with Resumed gives false, and any state that
        // is not InEvent gives true.
        eventReconnectState = ObservableComputed.create(
            ralnoRenClient.presenterStateManger?.presenterState
                ?: ObservableVariable(PresenterState.InEvent(EventStatus.NotStarted, CallState.Idle)),
            ralnoRenClient.presenterMediaConnectivityManager?.connectivityStatus
                ?: ObservableVariable(MediaConnectivityStatus.Resumed),
            compositeDisposable,
            false,
            // Show it only if we are reconnecting or interrupted
            { meetingStatus: PresenterState, mediaConnectivityStatus: MediaConnectivityStatus ->
                meetingStatus !is PresenterState.InEvent ||
                    meetingStatus.callState is CallState.Reconnecting ||
                    mediaConnectivityStatus is MediaConnectivityStatus.Interrupted
            }
        )
        // Without a presenter state manager, the device list is never populated and stays empty.
        ralnoRenClient.presenterStateManger?.let { stateManger ->
            stateManger.presenterState?.subscribe(
                ralnoRenClient.bjnScheduler.applyScheduler(),
                { presenterState: PresenterState ->
                    if (presenterState is PresenterState.InEvent) {
                        // Any other call state leaves the last published device list and the
                        // selected device unchanged.
                        if (presenterState.callState is CallState.Connected || presenterState.callState is CallState.Reconnected) {
                            // CompositeDisposable.remove also disposes the subscription, so only
                            // one device-list listener exists after a reconnect.
                            availableDevicesDisposable?.let { compositeDisposable.remove(it) }
                            availableDevicesDisposable = null
                            // devices is a Set, so subtracting Earpiece yields a new set without
                            // it and leaves the source untouched.
                            ralnoRenClient.presenterAudioDeviceManager?.availableAudioDevices?.subscribe(
                                bjnScheduler.applyScheduler(),
                                { devices ->
                                    // The earpiece is offered only while no external device is attached
                                    populateAudioDeviceList(
                                        if (shouldShowEarpiece(devices)) devices else devices - AudioDevice.Earpiece
                                    )
                                },
                                {
                                }
                            )?.let { d ->
                                availableDevicesDisposable = d
                                compositeDisposable.add(d)
                            }

                            // set the current audio device
                            ralnoRenClient.presenterAudioDeviceManager?.currentAudioDevice?.let {
                                // Seeds the selection with the manager's present value, because
                                // the change subscription below skips its first emission.
                                selectedAudioDeviceState.value = it.value
                            }
                        }
                    }
                },
                {

                }
            )?.addTo(compositeDisposable)
        }

        // skip(1) drops the first emission, so analytics and the local state react only to later
        // emissions; the seeding on Connected covers the starting value.
        ralnoRenClient.presenterAudioDeviceManager?.currentAudioDevice?.let {
            it.rxObservable?.skip(1)
                ?.compose(bjnScheduler.applyScheduler())
                ?.subscribe({ device ->
                    audioDeviceAnalyticsUtil.publishAudioStateChangedEvent(device)
                    selectedAudioDeviceState.value = device
                }, { err ->
                    Timber.e(err, "Error receiving current audio device")
                })?.let { d ->
                    compositeDisposable.add(d)
                }
        }
    }

    /**
     * Example: {Speaker, None, Earpiece} becomes two entries, Speaker and Earpiece, because None
     * is filtered out before mapping.
     */
    private fun populateAudioDeviceList(devices: Set<AudioDevice>) {
        val audioDeviceList = ArrayList<AudioDeviceInfo>()
        audioDeviceList.addAll(devices.filter { it != AudioDevice.None }.map { getAudioDeviceInfo(it) })
        availableDevicesState.value = audioDeviceList
    }

    /**
     * Example: {Speaker, Earpiece, BluetoothHeadset} contains an external device, so the result is
     * false and the caller removes Earpiece; {Speaker, Earpiece} gives true.
     */
    private fun shouldShowEarpiece(devices: Set<AudioDevice>): Boolean {
        val externalDevices = setOf<AudioDevice>(
            AudioDevice.USBDevice,
            AudioDevice.USBHeadset,
            AudioDevice.WiredHeadPhones,
            AudioDevice.WiredHeadsetDevice,
            AudioDevice.BluetoothHeadset
        )
        return devices.none { externalDevices.contains(it) }
    }

    /**
     * The local selection is not changed here; it follows when the manager's currentAudioDevice
     * emits through the subscription in init.
     */
    fun selectAudioDevice(audioDevice: AudioDevice) {
        ralnoRenClient.presenterAudioDeviceManager?.selectAudioDevice(audioDevice)
    }

    /**
     * Builds the label from string resources, together with an idle icon and an active icon;
     * USBHeadset and USBDevice share the same USB entry.
     */
    fun getAudioDeviceInfo(audioDevice: AudioDevice): AudioDeviceInfo {
        val audioDeviceInfo: AudioDeviceInfo = when (audioDevice) {
            AudioDevice.Speaker -> {
                AudioDeviceInfo(
                    ralnoRenClient.ralnoRenContext.context.resources.getString(R.string.speaker),
                    R.drawable.ic_audio_device_speaker,
                    R.drawable.ic_speaker_active, audioDevice
                )
            }
            AudioDevice.BluetoothHeadset -> {
                AudioDeviceInfo(
                    ralnoRenClient.ralnoRenContext.context.resources.getString(R.string.bluetooth),
                    R.drawable.ic_audio_device_bluetooth,
                    R.drawable.ic_bluetooth_active, audioDevice
                )
            }

            AudioDevice.WiredHeadPhones -> {
                AudioDeviceInfo(
                    ralnoRenClient.ralnoRenContext.context.resources.getString(R.string.headphone),
                    R.drawable.ic_audio_device_headset,
                    R.drawable.ic_headset_active, audioDevice
                )
            }

            AudioDevice.WiredHeadsetDevice -> {
                AudioDeviceInfo(
                    ralnoRenClient.ralnoRenContext.context.resources.getString(R.string.headset),
                    R.drawable.ic_audio_device_headset_with_mic,
                    R.drawable.ic_headset_with_mic_active, audioDevice
                )
            }
            AudioDevice.USBHeadset, AudioDevice.USBDevice -> {
                AudioDeviceInfo(
                    ralnoRenClient.ralnoRenContext.context.resources.getString(R.string.usb),
                    R.drawable.ic_audio_device_usb,
                    R.drawable.ic_usb_active, audioDevice
                )
            }
            AudioDevice.Earpiece -> {
                AudioDeviceInfo(
                    ralnoRenClient.ralnoRenContext.context.resources.getString(R.string.phone),
                    R.drawable.ic_audio_device_phone,
                    R.drawable.ic_phone_active, audioDevice
                )
            }
            else -> {
                // Any device without its own branch gets a fixed label and the speaker icons.
                AudioDeviceInfo(
                    "Unknown",
                    R.drawable.ic_audio_device_speaker,
                    R.drawable.ic_speaker_active, audioDevice
                )
            }
        }
        return audioDeviceInfo
    }

    /**
     * Logs, then lets the base class, which was given compositeDisposable, do its cleanup.
     */
    override fun onCleared() {
        Timber.tag("EventPresenterAudioDevicesViewModel").i("onCleared Called")
        super.onCleared()
    }

    /**
     * Forwards the notification to the client's notification manager for in-app display.
     */
    fun showNotificationOnUI(bjnNotification: BJNotification) {
        ralnoRenClient.bjNotificationManager.sendInAppNotification(bjnNotification)
    }

    companion object
}
