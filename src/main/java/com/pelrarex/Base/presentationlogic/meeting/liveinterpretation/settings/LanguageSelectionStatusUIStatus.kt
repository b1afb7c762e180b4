/*
 * Steps a language change can report to the settings screen: started, succeeded, success message
 * timed out, or failed.
 */
package com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.settings

sealed class LanguageSelectionStatusUIStatus {
    object Started : LanguageSelectionStatusUIStatus()
    object Success : LanguageSelectionStatusUIStatus()
    object SuccessMessageTimeout : LanguageSelectionStatusUIStatus()
    object Failed : LanguageSelectionStatusUIStatus()
}
