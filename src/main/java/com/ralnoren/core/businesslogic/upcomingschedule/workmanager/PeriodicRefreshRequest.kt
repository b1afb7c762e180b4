/*
 * Outcome of one refresh. UpcomingScheduleWorker maps Success and Failure to a work Result.
 */
package com.ralnoren.core.businesslogic.upcomingschedule.workmanager

sealed class PeriodicRefreshRequest {
    object Success : PeriodicRefreshRequest()
    object Failure : PeriodicRefreshRequest()
}
