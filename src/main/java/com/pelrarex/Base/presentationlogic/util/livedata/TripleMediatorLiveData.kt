/*
 * Merges three LiveData sources into one triple. A change in any source rebuilds the whole triple:
 * the changed value comes from the callback, and the other two are read from their sources'
 * current values, so a source with no value yet appears as null.
 */
package com.pelrarex.Base.presentationlogic.util.livedata

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

@StabilityInferred(parameters = 0)
class TripleMediatorLiveData<F, S, T>(
    firstLiveData: LiveData<F>,
    secondLiveData: LiveData<S>,
    thirdLiveData: LiveData<T>
) : MediatorLiveData<Triple<F?, S?, T?>>() {

    /**
     * As with any MediatorLiveData, sources only forward values while this mediator has an active
     * observer.
     */
    init {
        addSource(firstLiveData) { first ->
            value = Triple(first, secondLiveData.value, thirdLiveData.value)
        }
        addSource(secondLiveData) { second ->
            value = Triple(firstLiveData.value, second, thirdLiveData.value)
        }
        addSource(thirdLiveData) { third ->
            value = Triple(firstLiveData.value, secondLiveData.value, third)
        }
    }
}
