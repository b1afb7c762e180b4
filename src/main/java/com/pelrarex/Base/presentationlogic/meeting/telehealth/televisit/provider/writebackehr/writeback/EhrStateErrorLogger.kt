/*
 * Logs a fixed EHR API state message; the Throwable's details are not logged.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback

import timber.log.Timber

object EhrStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.tag("WriteBackViewModel").e("error while observing EHR API state")
    }
}
