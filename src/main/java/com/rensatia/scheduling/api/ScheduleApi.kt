/*
 * Declares the Retrofit HTTP contract for a user's scheduled meetings: listing, creating, updating
 * and deleting, each keyed by a numeric user id. The caller's token goes in the Authorization
 * header. Every path fixes the email=true query, and responses arrive as RxJava Single or
 * Completable streams.
 */
package com.rensatia.scheduling.api

import com.rensatia.scheduling.MeetingDetailsResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ScheduleApi {

    /**
     * Retrofit fills {userId} from the Long and leaves out the Authorization header when
     * accessToken is null.
     */
    @GET("/v1/user/{userId}/scheduled_meeting?email=true")
    fun fetchScheduledMeetings(@Path("userId") userId: Long,
                               @Header(
                                 "Authorization"
                               ) accessToken: String?): Single<List<MeetingDetailsResponse>>

    /**
     * The meeting details are serialized as the request body by the configured converter, and the
     * decoded response body is emitted.
     */
    @POST("/v1/user/{userId}/scheduled_meeting?email=true")
    fun scheduleMeeting(@Path("userId") userId: Long,
                        @Header(
                          "Authorization"
                        ) accessToken: String?,
                        @Body meetingDetails: MeetingDetailsResponse?)
      : Single<MeetingDetailsResponse>

    @PUT("/v1/user/{userId}/scheduled_meeting/{scheduledId}?email=true")
    fun updateMeeting(@Path("userId") userId: Long,
                      @Path("scheduledId") scheduledId: Long,
                      @Header(
                        "Authorization"
                      ) accessToken: String?,
                      @Body meetingDetails: MeetingDetailsResponse?)
      : Single<MeetingDetailsResponse>

    /**
     * A null cancelMsg drops the cancellationMessage query parameter, and no response body is read
     * into the Completable.
     */
    @DELETE("/v1/user/{userId}/scheduled_meeting/{scheduledId}?email=true")
    fun deleteMeeting(@Path("userId") userId: Long,
                      @Path("scheduledId") scheduledId: Long,
                      @Header(
                        "Authorization"
                      ) accessToken: String?,
                      @Query("cancellationMessage") cancelMsg: String?): Completable
}
