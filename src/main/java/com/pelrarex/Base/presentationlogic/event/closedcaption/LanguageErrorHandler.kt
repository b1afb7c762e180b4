/*
 * Logs failures of the current-language subscription with their full stack trace under the view
 * model's tag, without rethrowing.
 */
package com.pelrarex.Base.presentationlogic.event.closedcaption

import timber.log.Timber

class LanguageErrorHandler : Function1<Throwable, Unit> {
    public override fun invoke(e: Throwable) {
        Timber.tag("EventClosedCaptionViewModel")
            .e("Error occurred in closedCaptioningManager.currentLanguage subscription ${e.stackTraceToString()}")
    }
}
