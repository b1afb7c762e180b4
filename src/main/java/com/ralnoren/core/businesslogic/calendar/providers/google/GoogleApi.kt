/*
 * Retrofit interface for reading the primary calendar's events and for revoking a Google token.
 * Both paths are absolute URLs, so they do not use the Retrofit base URL.
 */
package com.ralnoren.core.businesslogic.calendar.providers.google

import com.google.api.client.util.DateTime
import com.ralnoren.core.businesslogic.calendar.model.GoogleData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Google Calendar endpoints used by [GoogleCalendarProvider].
 */
interface GoogleApi {

    /**
     * token is sent unchanged as the whole Authorization header value.
     */
    @GET("https://www.googleapis.com/calendar/v3/calendars/primary/events")
    fun getInvitedData(
        @Header("Authorization") token: String?,
        @Query("timeMin") timeMin: DateTime?,
        @Query("timeMax") timeMax: DateTime?,
        @Query("timeZone") timeZone: String?,
        @Query("maxResults") maxResults: Int,
        @Query("singleEvents") singleEvents: Boolean,
        @Query("orderBy") orderBy: String?
    ): Single<GoogleData>

    /**
     * The Completable completes on a successful HTTP status and signals an error otherwise.
     */
    @GET("https://accounts.google.com/o/oauth2/revoke")
    fun revokeToken(@Query("token") token: String?): Completable
}
