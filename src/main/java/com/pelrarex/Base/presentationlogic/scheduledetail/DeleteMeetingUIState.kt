package com.pelrarex.Base.presentationlogic.scheduledetail

/**
 * Covariant in T, so LOADING, ERROR and NONE, typed Nothing, fit any DeleteMeetingUIState<T>.
 */
sealed class DeleteMeetingUIState<out T> {
    // ui state while api is loading|fetching data
    object LOADING : DeleteMeetingUIState<Nothing>()

    // success while ui call was success
    data class SUCCESS<out R>(
        val value: R,
    ) : DeleteMeetingUIState<R>()

    // ui state while api call was failed
    data class ERROR(
        val message: String?,
        val throwable: Throwable?,
    ) : DeleteMeetingUIState<Nothing>()

    //  ui state for nothing
    object NONE : DeleteMeetingUIState<Nothing>()
}
