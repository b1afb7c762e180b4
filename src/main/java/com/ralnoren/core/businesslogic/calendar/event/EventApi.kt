/*
 * A Retrofit interface for the event service, with every call returning an RxJava Single. Each
 * call takes a complete URL through @Url rather than a path relative to the base URL, so callers
 * fill the URL templates before calling. Three calls pass a token in the Authorization header.
 */
package com.ralnoren.core.businesslogic.calendar.event

import com.rensatia.events.join.model.EventAccessTokenRequest
import com.rensatia.events.join.model.EventAccessTokenResponse
import com.rensatia.events.join.model.PrimeTimeConfigResponse
import com.rensatia.scheduling.model.FetchScheduleEventResponse
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Tag
import retrofit2.http.Url

interface EventApi {
    @GET
    fun getPrimeTimeConfig(@Url baseUrl: String): Single<PrimeTimeConfigResponse>

    @POST
    fun getEventsAccessToken(
        @Url url: String?,
        @Body eventAccessTokenRequest: EventAccessTokenRequest,
        @Tag tag: String = "eventTokenTag"
    ): Single<EventAccessTokenResponse>

    @GET
    fun fetchInvitedEvents(
        @Url url: String?,
        @Header("Authorization") token: String?
    ): Single<FetchScheduleEventResponse>

    @GET
    fun fetchScheduledEvents(
        @Url url: String?,
        @Header("Authorization") token: String?
    ): Single<FetchScheduleEventResponse>

    /**
     * The response body is decoded directly into CalendarData items, with no separate parsing
     * step.
     */
    @POST
    fun getSharingURLDetails(
        @Url url: String?,
        @Header("Authorization") token: String,
        @Body sharingURLDetail: SharingURLDetail
    ): Single<List<CalendarData>>
}
