/*
 * Reports a language selection's progress. Only Failed carries data, an optional reason string.
 */
package com.rensatia.inmeeting.liveinterpretation

sealed class LanguageSelectionStatus {
    object Started : LanguageSelectionStatus()
    object Success : LanguageSelectionStatus()
    data class Failed(val reason: String? = null) : LanguageSelectionStatus()
}
