/*
 * A single shared error callback for GuestViewModel's cluster subscription; invoke logs the
 * throwable's full stack trace under the GuestViewModel tag.
 */
package com.pelrarex.Base.presentationlogic.guest

import timber.log.Timber

internal class GuestViewModelErrorLogger : (Throwable) -> Unit {
    companion object {
        private val INSTANCE = GuestViewModelErrorLogger()
        fun getInstance(): GuestViewModelErrorLogger {
            return INSTANCE
        }
    }

    override fun invoke(e: Throwable) {
        Timber.tag("GuestViewModel")
            .e("Error in dataStore.isRalnorenGovernmentClusterEnabled : " + e.stackTraceToString())
    }
}
