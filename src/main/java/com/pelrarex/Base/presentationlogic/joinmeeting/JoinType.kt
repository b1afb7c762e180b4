/*
 * Whether a join targets a meeting or an event.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

sealed class JoinType {
    object Meeting : JoinType()
    object Event : JoinType()
}
