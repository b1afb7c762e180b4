/*
 * Models self-view as either on, or off with a hardware-mute flag.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments

sealed class SelfViewState {
    object ON: SelfViewState()

    data class OFF(val isHardwareMute: Boolean = false): SelfViewState()
}
