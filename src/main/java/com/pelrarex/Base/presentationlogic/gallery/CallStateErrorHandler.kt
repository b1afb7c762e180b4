/*
 * Logs any error raised while observing the call state stream, with its full stack trace.
 */
package com.pelrarex.Base.presentationlogic.gallery

import timber.log.Timber

object CallStateErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.tag("GalleryViewModel")
            .e("Error observing call state ${throwable.stackTraceToString()}")
    }
}
