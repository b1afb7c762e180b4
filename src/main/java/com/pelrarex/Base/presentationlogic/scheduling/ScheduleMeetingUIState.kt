/*
 * Models a scheduling request's state; the covariant parameter lets NONE, LOADING and ERROR, typed
 * Nothing, stand for any ScheduleMeetingUIState<T>.
 */
package com.pelrarex.Base.presentationlogic.scheduling

sealed class ScheduleMeetingUIState<out T> {
    object NONE : ScheduleMeetingUIState<Nothing>()
    object LOADING : ScheduleMeetingUIState<Nothing>()
    data class ERROR(val message: String?, val throwable: Throwable?) :
        ScheduleMeetingUIState<Nothing>()

    data class SUCCESS<out R>(val value: R) : ScheduleMeetingUIState<R>()
}
