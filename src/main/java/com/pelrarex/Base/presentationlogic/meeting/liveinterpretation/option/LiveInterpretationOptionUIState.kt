package com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option

/**
 * Started disables the option, Stopped enables it, and NotAvailable hides its container.
 */
sealed class LiveInterpretationOptionUIState {
    object Started : LiveInterpretationOptionUIState()
    object Stopped : LiveInterpretationOptionUIState()
    object NotAvailable : LiveInterpretationOptionUIState()
}
