/*
 * Logs errors from the chief complaint stream under a fixed Timber tag; as a function object, it
 * is passed directly as the error handler to subscribe.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint

import timber.log.Timber

internal object ChiefComplaintErrorLogger : (Throwable) -> Unit {
    private const val TAG = "ChiefComplaintViewModel"

    override fun invoke(error: Throwable) {
        Timber.tag(TAG).e("Error during file download $error")
    }
}
