/*
 * Retrofit endpoints to start and stop closed captioning and to fetch PubNub channel details, each
 * against a caller-supplied URL with an Authorization header.
 */
package com.pelrarex.Base.rest.api;

import com.pelrarex.Base.rest.model.closedcaptioning.PubNubChannelDetailsResponse;
import com.pelrarex.Base.rest.model.closedcaptioning.StartClosedCaptionRequest;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;

public interface ClosedCaptionAPI {

    /**
     * Response<Void> lets callers check the status code without decoding a body; with this return
     * type a non-2xx status still arrives as a success value, not an error.
     */
    @POST
    Single<Response<Void>> startClosedCaptioning(@Url String startClosedCaptionUrl,
                                               @Header("Authorization") String token,
                                               @Body StartClosedCaptionRequest startClosedCaptionRequest);

    @POST
    Single<Response<Void>> stopClosedCaptioning(@Url String stopClosedCaptionUrl,
                                               @Header("Authorization") String token);

    @GET
    Observable<PubNubChannelDetailsResponse> getPubNubChannelDetails(@Url String url, @Header("Authorization") String token);

}
