package com.rensatia.ui.util.extensions

import androidx.lifecycle.MutableLiveData
import com.rensatia.ui.util.LiveEvent

/**
 * This extension is shorthand method used to post value to a mutable live data without having to
 * wrap it inside a live event constructor everytime.
 *  @param content
 */
infix fun <T> MutableLiveData<LiveEvent<T>>.postEvent(content: T) {
    // postValue works from any thread; several posts before the main thread runs deliver only the
    // last.
    postValue(LiveEvent(content))
}
