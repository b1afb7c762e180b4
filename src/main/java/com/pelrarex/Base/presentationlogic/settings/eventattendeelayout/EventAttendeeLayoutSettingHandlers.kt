package com.pelrarex.Base.presentationlogic.settings.eventattendeelayout

import com.pelrarex.Base.presentationlogic.event.closedcaption.EventClosedCaptionLanguageSelectionFragment

/**
 * Opens the closed caption language list over the settings.
 */
class LanguageSelectionClickHandler(private val fragment: EventAttendeeLayoutSettingFragment) : () -> Unit {
    override fun invoke() {
        EventClosedCaptionLanguageSelectionFragment()
            .show(fragment.childFragmentManager, EventClosedCaptionLanguageSelectionFragment::class.java.simpleName)
    }
}

/**
 * Shows the language that closed captions currently use.
 */
class CurrentLanguageUpdater(private val fragment: EventAttendeeLayoutSettingFragment) : (String) -> Unit {
    override fun invoke(language: String) {
        fragment.viewBinding.tvClosedCaptionActiveLanguage.text = language
    }
}
