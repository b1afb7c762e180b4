/*
 * Logs any failure to load gallery photos, including a null cursor, with its full stack trace.
 */
package com.pelrarex.Base.presentationlogic.gallery

import timber.log.Timber

object PhotoFetchErrorHandler: (Throwable) -> Unit{
    override fun invoke(throwable: Throwable) {
        Timber.tag("GalleryViewModel")
            .e("error in fetching photos ${throwable.stackTraceToString()}")
    }

}
