/*
 * User actions on a schedule entry, as a closed set; only JoinOptionsClick carries data, its two
 * no-argument callbacks.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

sealed class UpcomingSchedulesInteraction {

    object Click : UpcomingSchedulesInteraction()

    object LongClick : UpcomingSchedulesInteraction()

    object JoinClick : UpcomingSchedulesInteraction()

    data class JoinOptionsClick(
        val onJoinOptionClick: () -> Unit,
        val onJoinOptionComplete: () -> Unit,
    ) : UpcomingSchedulesInteraction()
}
