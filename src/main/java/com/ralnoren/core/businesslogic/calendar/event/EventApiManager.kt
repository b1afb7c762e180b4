/*
 * Wraps the event HTTP calls. Each method fills a URL template with a base URL and, where needed,
 * a user id, then applies the shared scheduler transform to the resulting Single. Methods that
 * take a token string turn it into the Authorization value with accessTokenHeader.
 */
package com.ralnoren.core.businesslogic.calendar.event

import com.rensatia.RalnoRenClient
import com.rensatia.constants.UrlType
import com.rensatia.events.join.model.EventAccessTokenRequest
import com.rensatia.events.join.model.EventAccessTokenResponse
import com.rensatia.events.join.model.PrimeTimeConfigResponse
import com.rensatia.token.accessTokenHeader
import com.ralnoren.core.businesslogic.schedule.ScheduleDataParser
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.core.Single

class EventApiManager(
    private val eventApi: EventApi,
    private val bjnScheduler: BjnScheduler,
    private val ralnoRenClient: RalnoRenClient
) {
    fun getEventAccessToken(
        baseUrl: String,
        eventAccessTokenRequest: EventAccessTokenRequest
    ): Single<EventAccessTokenResponse> =
        eventApi
            .getEventsAccessToken(String.format(PRIME_TIME_TOKEN, baseUrl), eventAccessTokenRequest)
            .compose(bjnScheduler.applySingleScheduler())

    /**
     * A null userId is formatted by String.format as the text "null" in the URL path.
     */
    fun getInvitedEvents(
        baseUrl: String,
        userId: String?,
        primeTimeToken: String
    ): Single<Set<CalendarData>> =
        eventApi
            .fetchInvitedEvents(
                String.format(PRIME_TIME_URL_INVITE, baseUrl, userId),
                primeTimeToken.accessTokenHeader()
            )
            .map {
                // A missing events list becomes an empty list, so the parser always gets a list.
                // Parsing runs before the scheduler transform is applied.
                ScheduleDataParser().parseInvitedEvents(it.events ?: listOf())
            }
            .compose(bjnScheduler.applySingleScheduler())

    /**
     * The base URL here comes from the client's environment settings for UrlType.EventUrl rather
     * than from a parameter.
     */
    fun getPrimeTimeConfigInfo(): Single<PrimeTimeConfigResponse> =
        eventApi.getPrimeTimeConfig(
            String.format(
                PRIME_TIME_CONFIG,
                ralnoRenClient.environmentUtils.getUrl(UrlType.EventUrl)
            )
        ).compose(bjnScheduler.applySingleScheduler())

    /**
     * The decoded list is returned unchanged, without being parsed into a set as the invited
     * events are.
     */
    fun getSharingURLDetails(
        baseUrl: String,
        userId: String?,
        primeTimeToken: String,
        sharingUrlDetail: SharingURLDetail
    ): Single<List<CalendarData>> =
        eventApi
            .getSharingURLDetails(
                String.format(PRIME_TIME_SHARING_URL_DETAILS, baseUrl, userId),
                primeTimeToken.accessTokenHeader(),
                sharingUrlDetail
            )
            .compose(bjnScheduler.applySingleScheduler())
}
