/*
 * Three states tracking a meeting rejoin: none, in progress, and completed.
 */
package com.pelrarex.Base.presentationlogic.meeting.container

sealed class MeetingRejoinState {

    object None : MeetingRejoinState()

    object RejoinInProgress : MeetingRejoinState()

    object RejoinCompleted : MeetingRejoinState()
}
