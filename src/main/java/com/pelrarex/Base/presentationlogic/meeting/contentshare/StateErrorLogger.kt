/*
 * Logs errors from the content share UI state stream under the fragment's tag, as its error
 * handler.
 */
package com.pelrarex.Base.presentationlogic.meeting.contentshare

import timber.log.Timber

internal object StateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) =
        Timber.tag("ContentShareOptionFragment").e("Error observing content share state $e")
}
