/*
 * Maps an audio device to a short type label and sends that label as the "audioDeviceChanged"
 * analytics event, through an AnalyticsManager injected by Koin.
 */
package com.pelrarex.Base.presentationlogic.meeting.audio

import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.audio.AudioDevice
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Names audio devices for analytics and reports audio route changes.
 */
class AudioDeviceAnalyticsUtil : KoinComponent {

    private val analyticsManager: AnalyticsManager by inject()

    /**
     * Wired headsets and wired headphones share "wired", and both USB kinds share "usb"; null or
     * any other device gives "none".
     */
    fun getAudioDeviceTypeForAnalytics(audioDevice: AudioDevice?): String = when (audioDevice) {
        is AudioDevice.Earpiece -> "earpiece"
        is AudioDevice.Speaker -> "speaker"
        is AudioDevice.BluetoothHeadset -> "bluetooth"
        is AudioDevice.WiredHeadsetDevice, is AudioDevice.WiredHeadPhones -> "wired"
        is AudioDevice.USBHeadset, is AudioDevice.USBDevice -> "usb"
        else -> "none"
    }

    /**
     * For example, a BluetoothHeadset is tracked with audioDeviceType = "bluetooth".
     */
    fun publishAudioStateChangedEvent(audioDevice: AudioDevice?) {
        analyticsManager.trackEvent(
            AnalyticsEvent(
                "audioDeviceChanged",
                mapOf("audioDeviceType" to getAudioDeviceTypeForAnalytics(audioDevice))
            )
        )
    }
}
