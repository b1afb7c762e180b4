/*
 * Holds a shared error callback that logs a Throwable under the "PreviewUtil" tag.
 */
package com.pelrarex.Base.presentationlogic.util

import timber.log.Timber

class HdEnableErrorLogger {
    companion object {
        val INSTANCE: (Throwable) -> Unit = {
            Timber.tag("PreviewUtil").e("Error observing device rotation $it")
        }
    }
}
