package com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option

import com.rensatia.join.model.InterpretationLanguage

/**
 * Started disables the option, Stopped enables it, and NotAvailable hides its container.
 */
sealed class LiveInterpretationOptionUIState {
    object Started : LiveInterpretationOptionUIState()
    object Stopped : LiveInterpretationOptionUIState()
    object NotAvailable : LiveInterpretationOptionUIState()

    /** One-off: interpretation has just started in the meeting; ask the user to pick a channel. */
    object SHOW_LI_STARTED_DIALOG : LiveInterpretationOptionUIState()

    /** One-off: open the language selection. */
    object NAVIGATE_TO_LI_SETTINGS : LiveInterpretationOptionUIState()

    /** The languages offered changed. */
    data class UpdateInterpretationLanguageList(val interpretationLanguages: List<InterpretationLanguage>) :
        LiveInterpretationOptionUIState()
}
