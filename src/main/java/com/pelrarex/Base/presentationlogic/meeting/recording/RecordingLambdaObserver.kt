package com.pelrarex.Base.presentationlogic.meeting.recording

import androidx.lifecycle.Observer

/**
 * LiveData observer that hands every value to [handler]. [callSite] only tells apart the places
 * that share this class; it does not change what the observer does.
 */
class RecordingLambdaObserver<T>(
    private val handler: (T) -> Unit,
    private val callSite: Int
) : Observer<T> {
    override fun onChanged(value: T) = handler(value)
}
