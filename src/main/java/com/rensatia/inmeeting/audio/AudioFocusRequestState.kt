/*
 * The three decisions the call-state logic in AudioFocusManager can reach about audio focus.
 */
package com.rensatia.inmeeting.audio

sealed class AudioFocusRequestState {
    object RequestAudioFocus : AudioFocusRequestState()
    object AbandonAudioFocus : AudioFocusRequestState()
    object Unknown: AudioFocusRequestState()
}
