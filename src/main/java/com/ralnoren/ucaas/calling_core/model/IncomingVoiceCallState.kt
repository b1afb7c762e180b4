/*
 * Either NONE, or RINGING with a name and a nullable picture URL.
 */
package com.ralnoren.ucaas.calling_core.model

sealed class IncomingVoiceCallState {
    object NONE: IncomingVoiceCallState()
    data class RINGING(val name: String, val profilePicUrl: String?) : IncomingVoiceCallState()
}
