/*
 * Each read of scheduledAndInvitedEvents builds a new chain of three dependent requests. The prime
 * time config supplies the base URL. The access-token request sends that URL with the user's token
 * and enterprise key. The events request then uses the URL and the returned event token with the
 * signed-in user's id. The Single succeeds only when all three succeed.
 */
package com.ralnoren.core.businesslogic.schedule

import com.rensatia.events.join.model.EventAccessTokenRequest
import com.rensatia.events.join.model.Properties
import com.rensatia.token.UserTokenManager
import com.ralnoren.core.businesslogic.calendar.event.EventApiManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import io.reactivex.rxjava3.core.Single

/**
 * Events of the signed-in user, read from the event (prime time) service: config, then an event
 * access token for the user, then the user's events.
 */
class ScheduleEventProvider(
    private val eventApiManager: EventApiManager,
    private val userTokenManager: UserTokenManager,
    private val userManager: UserManager,
    private val dataStore: DataStore
) {
    /**
     * Each subscription fetches again.
     */
    val scheduledAndInvitedEvents: Single<Set<CalendarData>>
        get() {
            // Built when the getter runs, not when the Single is subscribed, so a later token or
            // key change is not seen by a Single already obtained.
            val properties = Properties(
                sharingUrl = "",
                userAccessToken = userTokenManager.userToken?.accessToken,
                emailId = "",
                enterpriseAccessKey = dataStore.enterpriseAccessKey
            )
            // flatMap starts each request only after the previous one emits, so the calls run in
            // order, and an error from any of them ends the Single with that error.
            return eventApiManager.getPrimeTimeConfigInfo().flatMap { config ->
                eventApiManager.getEventAccessToken(
                    config.primeTmeBaseUrl,
                    EventAccessTokenRequest(properties, eventId = "", userRole = "a2m_user")
                ).flatMap { token ->
                    eventApiManager.getInvitedEvents(
                        config.primeTmeBaseUrl,
                        userManager.getUserInfo()?.userId?.toString(),
                        token.eventToken
                    )
                }
            }
        }
}
