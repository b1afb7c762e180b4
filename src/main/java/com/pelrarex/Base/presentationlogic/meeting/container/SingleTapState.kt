/*
 * Two-state signal for a single tap to pause or resume.
 */
package com.pelrarex.Base.presentationlogic.meeting.container

sealed class SingleTapState {
    object Pause : SingleTapState()
    object Resume : SingleTapState()
}
