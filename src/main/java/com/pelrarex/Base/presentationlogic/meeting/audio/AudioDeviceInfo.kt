package com.pelrarex.Base.presentationlogic.meeting.audio

import androidx.annotation.DrawableRes
import com.rensatia.audio.AudioDevice

/** One row of the audio device picker: label, icons (normal and active) and whether it is the current route. */
data class AudioDeviceInfo(
    val name: String,
    @DrawableRes val icon: Int,
    @DrawableRes val activeIcon: Int,
    val audioDevice: AudioDevice,
    val isSelected: Boolean = false,
) {
    /** The same device marked (or not) as the current one. */
    constructor(audioDeviceInfo: AudioDeviceInfo, isSelected: Boolean) : this(
        audioDeviceInfo.name, audioDeviceInfo.icon, audioDeviceInfo.activeIcon, audioDeviceInfo.audioDevice, isSelected
    )
}
