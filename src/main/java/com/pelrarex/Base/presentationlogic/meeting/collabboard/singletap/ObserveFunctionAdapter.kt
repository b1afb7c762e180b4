package com.pelrarex.Base.presentationlogic.meeting.collabboard.singletap

import androidx.lifecycle.Observer

/**
 * LiveData observer that hands every new value to [fn]. [id] tells the call sites apart.
 */
class ObserveFunctionAdapter<T>(private val fn: (T) -> Unit, val id: Int) : Observer<T> {
    override fun onChanged(value: T) {
        fn(value)
    }
}
