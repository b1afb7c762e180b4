/*
 * Fetches the signed-in user's scheduled meetings from the SDK's schedule manager and maps them
 * into upcoming-list rows with ScheduleDataParser. The fetch runs on the threads chosen by
 * bjnScheduler.
 */
package com.ralnoren.core.businesslogic.schedule

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Single

/**
 * Meetings the signed-in user scheduled, read from the SDK's scheduling service.
 */
class ScheduleProvider(
    private val userManager: UserManager,
    private val ralnoRenClient: RalnoRenClient,
    private val dataStore: DataStore,
    private val bjnScheduler: BjnScheduler
) {
    /**
     * Each subscription fetches again. Without a signed-in user the list is empty.
     */
    val scheduledMeetings: Single<List<CalendarData>>
        get() {
            // The user id comes from the user info first and falls back to the stored token's
            // scope.
            val userId = userManager.getUserInfo()?.userId ?: dataStore.userToken?.scope?.userId
            val accessToken = dataStore.userToken?.accessToken
            // An id of -1 is rejected like a missing one, and no request is sent without both an
            // id and an access token.
            if (userId == null || userId == -1L || accessToken == null) {
                return Single.just(emptyList())
            }
            return ralnoRenClient.scheduleManager.fetchScheduledMeetings(userId, accessToken)
                .map { ScheduleDataParser().parseScheduledMeetings(it) }
                .compose(bjnScheduler.applySingleScheduler())
        }
}
