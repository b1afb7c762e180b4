/*
 * Logs failures of the caption-message subscription with the stack trace under the view model's
 * tag, without rethrowing.
 */
package com.pelrarex.Base.presentationlogic.event.closedcaption

import timber.log.Timber

class MessageErrorHandler : Function1<Throwable, Unit> {
    public override fun invoke(e: Throwable) {
        Timber.tag("EventClosedCaptionViewModel")
            .e("Error occurred in closedCaptioningManager.message subscription ${e.stackTraceToString()}")
    }
}
