/*
 * Closed set of voice call states; each singleton carries a human-readable display label.
 */
package com.ralnoren.ucaas.calling_core.model

sealed class VoiceCallState(val label: String) {
    /**
     * Labels use spaces and mixed casing, so they cannot be derived from the object names.
     */
    object Unknown : VoiceCallState("UnKnown")
    object None : VoiceCallState("None")
    /**
     * Progress displays as "Connecting".
     */
    object Progress : VoiceCallState("Connecting")
    object Ringing : VoiceCallState("Ringing")
    object Connected : VoiceCallState("Connected")
    object Disconnected : VoiceCallState("Call Disconnected")
    object Muted : VoiceCallState("Muted")
    object UnMuted : VoiceCallState("Un Muted")
    object OnHold : VoiceCallState("On Hold")
}
