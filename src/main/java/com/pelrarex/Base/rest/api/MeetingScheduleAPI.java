package com.pelrarex.Base.rest.api;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.retrofit.CustomConverter;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

/**
 * REST API to access meetings scheduled by the user.
 */
public interface MeetingScheduleAPI {

    /**
     * Retrieves list of {@link MeetingDetails} the scheduled meetings for the User.
     */
    @Headers({
            "api_type: user"
    })
    @GET("/v1/user/{userId}/scheduled_meeting?email=true")
    @CustomConverter
    Observable<ArrayList<MeetingDetails>> fetchScheduledMeetings(@Path("userId") long userId,
                                                          @Header("Authorization") String authorizationHeader);

    /**
     * Create a new meeting for the given user.
     *
     * @param userId              the userId of the user
     * @param authorizationHeader token used during authorization
     * @param meetingDetails      {@link MeetingDetails} object for the meeting to be created
     * @return {@link MeetingDetails} object of the meeting created for the given user.
     */
    @Headers({
            "api_type: user"
    })
    @POST("/v1/user/{userId}/scheduled_meeting?email=true")
    @CustomConverter
    Observable<MeetingDetails> scheduleMeeting(@Path("userId") long userId,
                                        @Header("Authorization") String authorizationHeader,
                                        @CustomConverter @Body MeetingDetails meetingDetails);

    /**
     * Cancel a scheduled meeting.
     *
     * @param userId              the userId of the scheduling user
     * @param scheduledId         the scheduled id of the meeting to be cancelled
     * @param authorizationHeader the authorization token required to complete the API call.
     * @param cancellationMessage the reason for cancelling.
     */
    @Headers({
            "api_type: user"
    })
    @DELETE("/v1/user/{userId}/scheduled_meeting/{scheduledId}?email=true")
    Completable deleteMeeting(@Path("userId") long userId,
                                    @Path("scheduledId") long scheduledId,
                                    @Header("Authorization") String authorizationHeader,
                                    @Query("cancellationMessage") String cancellationMessage);

    /**
     * Update a scheduled meeting.
     *
     * @param userId              the userId of the scheduling user
     * @param scheduledId         the scheduled id of the meeting to be updated
     * @param authorizationHeader the authorization token required to complete the API call.
     * @param meetingDetails      {@link MeetingDetails} object for the meeting to be updated
     */
    @Headers({
            "api_type: user"
    })
    @PUT("/v1/user/{userId}/scheduled_meeting/{scheduledId}?email=true")
    @CustomConverter
    Observable<MeetingDetails> updateMeeting(@Path("userId") long userId,
                                      @Path("scheduledId") long scheduledId,
                                      @Header("Authorization") String authorizationHeader,
                                      @CustomConverter @Body MeetingDetails meetingDetails);
}
