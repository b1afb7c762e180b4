/*
 * Plain string labels for local, hardware, moderator, telephony and disabled mute conditions of
 * audio and video; being compile-time constants, they can be compared or passed as ordinary
 * strings.
 */
package com.pelrarex.Base.presentationlogic.preview

object MediaMuteStatesConstants {

    const val LOCAL_MUTE_VIDEO = "muted video"
    const val UN_MUTE_VIDEO = "unMuted video"
    const val LOCAL_MUTE_AUDIO = "muted audio"
    const val UN_MUTE_AUDIO = "unMuted audio"
    const val HARDWARE_MUTE = "hardwareMute"
    const val DISABLED = "disabled"
    const val MODERATOR_MUTE = "moderatorMute"
    const val MODERATOR_HARD_MUTED = "moderatorHardMuted"
    const val TELEPHONY_MUTED = "telephonyMuted"

}
