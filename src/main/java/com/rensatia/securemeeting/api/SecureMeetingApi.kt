package com.rensatia.securemeeting.api

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Both calls return a Completable, so the result is only whether the call completed or failed,
 * with no body. The meeting ID and email go into the URL path.
 */
interface SecureMeetingApi {

    /**
     * The API authorizes the user by verifying if the input email id is authorized to access the meeting and to validate the restricted meeting access.
     * @param meetingId : The ID of the restricted meeting
     * @param email : The email address to authorize
     */
    @POST("/v1/restricted_meetings/{meetingId}/participants/{email}/otp-dispatch")
    fun authorizeEmailAndSendMeetingLink(@Path("meetingId") meetingId: String,
                                   @Path("email") email: String): Completable

    /**
     * API to check if an input user is authorized to join the meeting or not.
     * @param meetingId - The ID of the restricted meeting
     * @param email: User email address
     */
    @GET("/v1/restricted_meetings/{meetingId}/users/{email}/join-privilege")
    fun checkAuthorizationByEmail(@Path("meetingId") meetingId: String, @Path("email") email: String?): Completable
}
