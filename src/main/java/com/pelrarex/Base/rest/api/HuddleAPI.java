/*
 * Retrofit declarations for the huddle shift service. Each call targets a full URL and carries
 * Content-Type: application/json, even the body-less GET and DELETE.
 */
package com.pelrarex.Base.rest.api;

import com.pelrarex.Base.rest.model.huddle.HuddleAuthRequestBody;
import com.pelrarex.Base.rest.model.huddle.HuddleAuthResponse;
import com.pelrarex.Base.rest.model.huddle.HuddlePutMeetings;
import com.pelrarex.Base.rest.model.huddle.HuddleShiftConfig;
import com.pelrarex.Base.rest.model.huddle.HuddleShiftId;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

public interface HuddleAPI {

    /**
     * Only the URL and token identify what to unshift; the DELETE sends no body.
     */
    @DELETE
    @Headers("Content-Type: application/json")
    Completable unShiftMeetings(@Url String unShiftURL, @Header("Authorization") String authToken);

    /**
     * The PUT sends the meetings body and decodes the reply as a HuddleShiftId.
     */
    @Headers("Content-Type: application/json")
    @PUT
    Observable<HuddleShiftId> putShiftMeetings(@Url String shiftURL, @Header("Authorization") String authToken,
                                                @Body HuddlePutMeetings request);

    /**
     * Has no Authorization header; the credentials go in the body, and the reply decodes as
     * HuddleAuthResponse.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<HuddleAuthResponse> createAccessToken(@Url String url, @Body HuddleAuthRequestBody credentials);

    @GET
    @Headers("Content-Type: application/json")
    Observable<HuddleShiftConfig> getShiftConfig(@Url String url, @Header("Authorization") String token);
}
