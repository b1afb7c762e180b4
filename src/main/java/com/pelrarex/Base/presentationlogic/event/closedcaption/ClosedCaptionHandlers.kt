package com.pelrarex.Base.presentationlogic.event.closedcaption

import com.rensatia.events.inevent.closedcaptioning.EventClosedCaptionState
import com.rensatia.events.inevent.closedcaptioning.model.EventClosedCaptionLanguage
import timber.log.Timber

/** Shows each caption line; a missing one clears the caption. */
class TimePositiveListener(private val fragment: EventClosedCaptionFragment) : (String?) -> Unit {
    override fun invoke(message: String?) {
        if (fragment.view == null) return
        fragment.showCCMessage(message.orEmpty())
    }
}

/** Captions are starting: the fragment counts as active and the previous line is cleared. */
class ClosedCaptionStartedHandler(private val fragment: EventClosedCaptionFragment) : (Boolean) -> Unit {
    override fun invoke(started: Boolean) {
        fragment.closedCaptionActive = started
        if (started && fragment.view != null) fragment.showCCMessage("")
    }
}

/** A new caption language: the line shown in the old language is cleared. */
class DatePickedHandler(private val fragment: EventClosedCaptionFragment) : (EventClosedCaptionLanguage) -> Unit {
    override fun invoke(language: EventClosedCaptionLanguage) {
        Timber.tag("EventClosedCaptionFragment").i("Caption language: ${language.code}")
        if (fragment.view != null) fragment.showCCMessage("")
    }
}

/** Captions are active from Enabling until Disabled; disabling clears the line. */
class CaptionStateHandler(private val fragment: EventClosedCaptionFragment) : (EventClosedCaptionState) -> Unit {
    override fun invoke(state: EventClosedCaptionState) {
        fragment.closedCaptionActive = state !is EventClosedCaptionState.Disabled
        if (!fragment.closedCaptionActive && fragment.view != null) fragment.showCCMessage("")
    }
}

/** Marks the selected language in the list. */
class HeaderContentLambda(private val fragment: EventClosedCaptionLanguageSelectionFragment) : (EventClosedCaptionLanguage) -> Unit {
    override fun invoke(language: EventClosedCaptionLanguage) {
        fragment.eventClosedCaptionLanguagesAdapter.updateSelection(language.code)
    }
}

/** Turns the caption state into the caption button state. */
class CaptionStateConsumer(private val viewModel: EventClosedCaptionViewModel) : (EventClosedCaptionState) -> Unit {
    override fun invoke(state: EventClosedCaptionState) {
        viewModel.uiState.postValue(
            if (state is EventClosedCaptionState.Disabled) EventClosedCaptionUIState.Off else EventClosedCaptionUIState.On
        )
    }
}

class CaptionStateErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.tag("EventClosedCaptionViewModel").e(e, "Error observing the caption state")
    }
}
