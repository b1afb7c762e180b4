/*
 * Passes a LiveEvent's content to the callback only on its first unhandled delivery, so
 * redelivered events are ignored.
 */
package com.rensatia.ui.util

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<LiveEvent<T>> {

    override fun onChanged(value: LiveEvent<T>) {
        value.getContentIfNotHandled()?.let {
            onEventUnhandledContent.invoke(it)
        }
    }
}
