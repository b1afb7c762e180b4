package com.pelrarex.Base.businesslogic.meeting.audio

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Holds the audio dump work of the current meeting (scoped to the meeting); [deInit] stops what is
 * still running when the meeting scope ends.
 */
class AudioDumpManager {
    private val disposables = CompositeDisposable()

    fun deInit() {
        disposables.clear()
    }
}
