package com.pelrarex.Base.presentationlogic.event.action

import androidx.lifecycle.Observer
import timber.log.Timber

/**
 * LiveData observer that hands each non-null value to [handler]; [id] names the observer in the
 * log, so several observers sharing a handler can be told apart.
 */
class FunctionObserver<T>(private val handler: (T) -> Unit, private val id: Int) : Observer<T> {
    override fun onChanged(value: T) {
        if (value == null) return
        Timber.tag("FunctionObserver").d("Observer $id received $value")
        handler(value)
    }
}
