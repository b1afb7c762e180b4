/*
 * Five singleton microphone states, including a telephony mute that CameraUIState lacks.
 */
package com.pelrarex.Base.presentationlogic.preview

sealed class MicUIState {
    object ON : MicUIState()
    object OFF : MicUIState()
    object HardWareMuted : MicUIState()
    object HardRemoteMuted : MicUIState()
    object TelephonyMuted : MicUIState()
}
