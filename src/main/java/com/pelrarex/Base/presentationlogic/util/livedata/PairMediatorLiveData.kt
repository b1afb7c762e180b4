/*
 * Merges two LiveData sources into one pair that is re-emitted whenever either source changes. The
 * other half of the pair is read from that source's current value, so it stays null until that
 * source has a value.
 */
package com.pelrarex.Base.presentationlogic.util.livedata

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

@StabilityInferred(parameters = 0)
class PairMediatorLiveData<F, S>(
    firstLiveData: LiveData<F>,
    secondLiveData: LiveData<S>
) : MediatorLiveData<Pair<F?, S?>>() {

    init {
        addSource(firstLiveData) { first ->
            value = first to secondLiveData.value
        }
        addSource(secondLiveData) { second ->
            value = firstLiveData.value to second
        }
    }
}
