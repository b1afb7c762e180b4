/*
 * Retrofit declarations for Google calendar and account calls; each annotation holds an absolute
 * URL, which overrides the client's base URL, and each adds api_type: google.
 */
package com.pelrarex.Base.rest.api;

import com.pelrarex.Base.services.model.google.Events;
import com.pelrarex.Base.services.model.google.UserInfo;
import com.google.api.client.util.DateTime;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

public interface GoogleApi {

    /**
     * The DateTime values go out in their string form; timeMin takes currentDate and timeMax takes
     * numDaysBack, exactly as passed.
     */
    @GET("https://www.googleapis.com/calendar/v3/calendars/primary/events/{eventId}/instances")
    @Headers("api_type: google")
    Observable<Events> getEventInstance(@Header("Authorization") String token, @Path("eventId") String eventId,
                                    @Query("timeMin") DateTime currentDate, @Query("timeMax") DateTime numDaysBack,
                                    @Query("timeZone") String timeZone);

    @GET("https://www.googleapis.com/calendar/v3/calendars/primary/events")
    @Headers("api_type: google")
    Observable<Events> getEvents(@Header("Authorization") String token, @Query("timeMin") DateTime currentDate,
                                  @Query("timeMax") DateTime numDaysBack, @Query("timeZone") String timeZone,
                                  @Query("maxResults") int noOfMeetings);

    /**
     * The token to revoke travels in the query string, and the response body is ignored.
     */
    @GET("https://accounts.google.com/o/oauth2/revoke")
    @Headers("api_type: google")
    Completable revokeToken(@Query("token") String token);

    /**
     * Here the access token is a query value, not an Authorization header.
     */
    @GET("https://www.googleapis.com/oauth2/v1/userinfo")
    @Headers("api_type: google")
    Observable<UserInfo> getUserProfile(@Query("access_token") String accessToken);

}
