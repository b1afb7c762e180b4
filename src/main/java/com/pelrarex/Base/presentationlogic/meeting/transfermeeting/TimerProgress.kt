/*
 * Models the two signals a countdown emits: a tick with the remaining value, or completion.
 */
package com.pelrarex.Base.presentationlogic.meeting.transfermeeting

sealed class TimerProgress {

    data class Timer(val timeValue: Int): TimerProgress()

    object JobFinished: TimerProgress()
}
