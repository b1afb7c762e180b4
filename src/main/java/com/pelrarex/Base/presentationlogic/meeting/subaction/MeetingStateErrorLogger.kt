/*
 * Logs errors from meeting-state streams to Timber; a private constructor limits it to one shared
 * instance, which is passed as an Rx error callback.
 */
package com.pelrarex.Base.presentationlogic.meeting.subaction


import timber.log.Timber

private const val TAG = "MeetingSubActionViewModel"

internal class MeetingStateErrorLogger private constructor() : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.tag(TAG).e("Error observing meeting state " + t)
    }

    internal companion object {
        val errorLogger = MeetingStateErrorLogger()
    }
}
