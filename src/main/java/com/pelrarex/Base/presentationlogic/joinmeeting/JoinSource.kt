/*
 * Where a join started; each case is a singleton without data, compared by identity.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

sealed class JoinSource {
    object JoinFromUrl : JoinSource()
    object JoinWithId : JoinSource()
    object ScheduleDetails : JoinSource()
    object OneTouch : JoinSource()
    object SelfMeetingJoin : JoinSource()
}
