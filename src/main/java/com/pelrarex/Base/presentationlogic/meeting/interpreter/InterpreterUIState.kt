package com.pelrarex.Base.presentationlogic.meeting.interpreter

// Generic sealed class representing UI state for interpreter operations
sealed class InterpreterUIState<out T> {
    /**
     * Covariant T with Nothing lets LOADING, NONE and ERROR stand in for any
     * InterpreterUIState<T>.
     */
    object LOADING : InterpreterUIState<Nothing>()
    object NONE : InterpreterUIState<Nothing>()
    data class SUCCESS<R>(val value: R) : InterpreterUIState<R>()
    data class ERROR(val message: String?, val throwable: Throwable?) : InterpreterUIState<Nothing>()
}
