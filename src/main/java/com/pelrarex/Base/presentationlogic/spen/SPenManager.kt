package com.pelrarex.Base.presentationlogic.spen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.ui.util.LiveEvent

/** S Pen remote button actions. */
sealed class SPenEvent {
    object ButtonClick : SPenEvent()
    object ButtonDoubleClick : SPenEvent()
}

/** Hands S Pen remote button events to the screens observing spenReceiverEvent, once each. */
class SPenManager {
    private val spenReceiverEventInternal = MutableLiveData<LiveEvent<SPenEvent>>()
    val spenReceiverEvent: LiveData<LiveEvent<SPenEvent>> = spenReceiverEventInternal

    fun onSPenEvent(event: SPenEvent) {
        spenReceiverEventInternal.postValue(LiveEvent(event))
    }
}
