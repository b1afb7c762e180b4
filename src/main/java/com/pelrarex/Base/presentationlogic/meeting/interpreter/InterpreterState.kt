/*
 * Models an interpreter request as queued or as one of four terminal outcomes.
 */
package com.pelrarex.Base.presentationlogic.meeting.interpreter

sealed class InterpreterState {
    object QUEUED : InterpreterState()

    /**
     * Grouping end states here lets code check finality with a single TerminalState type test.
     */
    sealed class TerminalState : InterpreterState() {
        object JOINING : TerminalState()
        object UNAVAILABLE : TerminalState()
        object CANCELLED : TerminalState()
        object UNKNOWN : TerminalState()
    }
}
