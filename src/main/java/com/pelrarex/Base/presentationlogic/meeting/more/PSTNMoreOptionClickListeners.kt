package com.pelrarex.Base.presentationlogic.meeting.more

/** Dial-in cell of the PSTN more option: reports the choice and closes the sheet. */
class DialInClickListener(private val fragment: PSTNMoreOptionFragment) : () -> Unit {
    override fun invoke() {
        fragment.dialIn()
        fragment.dismissMoreOptionView()
    }
}

/** Call-me cell of the PSTN more option: reports the choice and closes the sheet. */
class CallMeClickListener(private val fragment: PSTNMoreOptionFragment) : () -> Unit {
    override fun invoke() {
        fragment.callMe()
        fragment.dismissMoreOptionView()
    }
}
