package com.pelrarex.Base.presentationlogic.collabborad

import androidx.lifecycle.Observer

/**
 * Hands each LiveData value to [handler]. [id] only tells adapters of one screen apart.
 */
class LiveDataObserverAdapter<T>(private val handler: (T) -> Unit, private val id: Int = 0) : Observer<T> {
    override fun onChanged(value: T) {
        handler(value)
    }
}
