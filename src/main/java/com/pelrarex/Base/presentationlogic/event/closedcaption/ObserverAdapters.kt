package com.pelrarex.Base.presentationlogic.event.closedcaption

import androidx.lifecycle.Observer

/** LiveData observer that hands each value to [callback]; [id] names the observing site (kept for logs). */
class CallStateObserverAdapter<T>(private val callback: (T) -> Unit, val id: Int) : Observer<T> {
    override fun onChanged(value: T) = callback(value)
}

/** LiveData observer of a contact list that hands each list to [callback]; [id] names the observing site. */
class ContactsObserver<T>(private val callback: (T) -> Unit, val id: Int) : Observer<T> {
    override fun onChanged(value: T) = callback(value)
}
