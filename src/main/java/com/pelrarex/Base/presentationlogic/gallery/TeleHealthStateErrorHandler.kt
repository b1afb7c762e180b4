/*
 * Logs any error raised while observing the telehealth patient state stream, with its full stack
 * trace.
 */
package com.pelrarex.Base.presentationlogic.gallery

import timber.log.Timber

object TeleHealthStateErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.tag("GalleryViewModel")
            .e("Error observing teleHealthPatient state ${throwable.stackTraceToString()}")
    }
}
