package com.pelrarex.Base.presentationlogic.telehealthlanding

/**
 * Step of the telehealth landing screen's check-in; the screen starts at [CheckIn].
 */
sealed class CheckInState {
    object CheckIn : CheckInState()
}
