package com.pelrarex.Base.presentationlogic.joinmeeting.dialout

/**
 * Steps of the call-me sheet, as DialOutViewModel reports them to DialOutFragment.
 */
sealed class DialOutState {
    /** The stored number and country code were loaded into the view model. */
    object PhoneNumberAndCountryCodeSet : DialOutState()

    /** The call-me request was sent. */
    object DialOutInitiated : DialOutState()

    /** The call is waiting for the moderator to start the meeting. */
    object WaitingFrorMeeting : DialOutState()
}
