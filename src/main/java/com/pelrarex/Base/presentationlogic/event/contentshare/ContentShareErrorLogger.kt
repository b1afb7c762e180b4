/*
 * Serves as the error callback for the content share state subscription, logging each error under
 * the view model's tag.
 */
package com.pelrarex.Base.presentationlogic.event.contentshare

import timber.log.Timber

object ContentShareErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.tag("EventContentShareViewModel")
            .e("Error occurred in ContentShareState init in meetingContentShareManager.contentShareState subscription " + " $error")
    }
}
