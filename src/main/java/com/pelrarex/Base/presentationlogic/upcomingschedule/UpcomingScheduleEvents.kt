/*
 * States of loading the upcoming schedule: in progress, finished, or failed with a message and
 * optional title.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

sealed class UpcomingScheduleEvents {

    object Loading : UpcomingScheduleEvents()

    object Loaded : UpcomingScheduleEvents()

    data class Error(val errorMessage: String, val title: String? = null) :
        UpcomingScheduleEvents()
}
