/*
 * Retrofit declarations for event calls. Every method takes its full request URL through @Url, so
 * the caller builds each address, and every one adds the static header api_type: primetime. Most
 * pass the caller's token as the Authorization header; getNonLiveAPI, getSAMLAuthReq and
 * getPublicDetails send none. Observable results are decoded from the body, while Completable
 * results ignore any body and only signal whether the call succeeded or failed.
 */
package com.pelrarex.Base.rest.api;

import com.pelrarex.Base.rest.model.a2m.EventFeatureModel;
import com.pelrarex.Base.rest.model.a2m.EventMessage;
import com.pelrarex.Base.rest.model.a2m.EventPublicDetails;
import com.pelrarex.Base.rest.model.a2m.EventVideoStream;
import com.pelrarex.Base.rest.model.a2m.FetchRosterResponse;
import com.pelrarex.Base.rest.model.a2m.FetchScheduleEventResponse;
import com.pelrarex.Base.rest.model.a2m.JoinEventBody;
import com.pelrarex.Base.rest.model.a2m.OnPremDetails;
import com.pelrarex.Base.rest.model.a2m.Participant;
import com.pelrarex.Base.rest.model.a2m.RateEventBody;
import com.pelrarex.Base.rest.model.a2m.SharingURLDetail;
import com.pelrarex.Base.rest.model.a2m.WaterMarkInfo;
import com.pelrarex.Base.rest.model.meeting.LayoutMode;
import com.pelrarex.Base.rest.model.user.SAMLAuthReq;
import com.pelrarex.Base.services.model.EventDetails;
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
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

public interface A2MAPI {
    @Headers("api_type: primetime")
    @GET()
    Observable<EventFeatureModel> getFeatures(@Url String url, @Header("Authorization") String authorization);

    @GET
    @Headers("api_type: primetime")
    Observable<EventDetails> getEventDetails(@Url String eventUrl, @Header("Authorization") String token);

    @GET
    @Headers("api_type: primetime")
    Observable<AttendeeCount> getAttendeeCount(@Url String countUrl, @Header("Authorization") String token);

    /**
     * Sends no Authorization header, so the URL alone selects what is fetched.
     */
    @GET
    @Headers("api_type: primetime")
    Observable<NonLiveLink> getNonLiveAPI(@Url String url);

    @Headers("api_type: primetime")
    @GET
    Observable<EventVideoStream> getVideoShareState(@Url String videoShareUrl, @Header("Authorization") String token);

    @Headers("api_type: primetime")
    @POST
    Observable<Participant> joinEvent(@Url String url, @Header("Authorization") String token, @Body JoinEventBody joinEventBody);

    @Headers("api_type: primetime")
    @DELETE
    Completable exitEvent(@Url String exitEventUrl, @Header("Authorization") String token);

    /**
     * Retrofit passes CustomConverter, along with the method's other annotations, to converter
     * factories, so a factory can choose a special decoder for these responses.
     */
    @CustomConverter
    @GET
    @Headers("api_type: primetime")
    Observable<FetchScheduleEventResponse> fetchInvitedEvents(@Url String invitedEventsUrl, @Header("Authorization") String token);

    @CustomConverter
    @GET
    @Headers("api_type: primetime")
    Observable<FetchScheduleEventResponse> fetchScheduledEvents(@Url String scheduledEventsUrl, @Header("Authorization") String token);

    @Headers("api_type: primetime")
    @PUT
    Completable updateLayoutMode(@Url String requestUrl, @Body LayoutMode layoutMode, @Header("Authorization") String token);

    /**
     * The boolean goes into the query as muteAudio=true or muteAudio=false;
     * updateRemoteVideoStatus does the same with muteVideo.
     */
    @Headers("api_type: primetime")
    @PUT
    Completable updateRemoteAudioStatus(@Url String updateAudioStatusUrl, @Query("muteAudio") boolean muteAudio, @Header("Authorization") String token);

    @Headers("api_type: primetime")
    @PUT
    Completable updateRemoteVideoStatus(@Url String updateVideoStatusUrl, @Query("muteVideo") boolean muteVideo, @Header("Authorization") String token);

    @GET
    @Headers("api_type: primetime")
    Observable<WaterMarkInfo> getWaterMarkInfo(@Url String info, @Header("Authorization") String token);

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for searchKey and
     * searchField sends neither filterPrefix nor filterField.
     */
    @GET
    @Headers("api_type: primetime")
    Observable<FetchRosterResponse> getRoster(@Url String rosterUrl, @Header("Authorization") String token,
                                               @Query("filterPrefix") String searchKey, @Query("filterField") String searchField);

    /**
     * A POST whose body describes the sharing URL; the response decodes as a list of meeting
     * details.
     */
    @CustomConverter
    @Headers("api_type: primetime")
    @POST
    Observable<ArrayList<MeetingDetails>> fetchSharingURLDetails(@Url String sharingURLDetailsUrl, @Header("Authorization") String token,
                                                                  @Body SharingURLDetail sharingURLDetail);

    @CustomConverter
    @GET
    @Headers("api_type: primetime")
    Observable<MeetingDetails> getEventInfo(@Url String eventInfoUrl, @Header("Authorization") String token);

    @Headers("api_type: primetime")
    @POST
    Completable promote(@Url String promoteUrl, @Header("Authorization") String token);

    @Headers("api_type: primetime")
    @DELETE
    Completable withdrawPromotion(@Url String withdrawUrl, @Header("Authorization") String token);

    @Headers("api_type: primetime")
    @DELETE
    Completable demote(@Url String demoteUrl, @Header("Authorization") String token);

    @GET
    @Headers("api_type: primetime")
    Observable<OnPremDetails> getOnPremDetails(@Url String url, @Header("Authorization") String token, @Query("fileCDNUrl") String fileCDNUrl);

    /**
     * A GET returned as Completable: only the outcome of the request matters, and the response
     * body is discarded.
     */
    @GET
    @Headers("api_type: primetime")
    Completable getPollStatus(@Url String pollAccessUrl, @Header("Authorization") String token);

    /**
     * Needs no token; the enterprise id travels as a query value, and Cache-Control: no-cache asks
     * caches not to serve a stored reply without revalidating.
     */
    @Headers({
            "Cache-Control: no-cache",
            "api_type: primetime"
    })
    @POST
    Observable<SAMLAuthReq> getSAMLAuthReq(@Url String samlAuthUrl, @Query("enterpriseId") String enterpriseId);

    /**
     * Unlike the other methods, the token comes first here, ahead of the URL, so callers must keep
     * that argument order.
     */
    @POST
    @Headers("api_type: primetime")
    Completable rateEvent(@Header("Authorization") String token, @Url String rateEventUrl, @Body RateEventBody rateEventBody);

    @GET
    @Headers("api_type: primetime")
    Observable<EventPublicDetails> getPublicDetails(@Url String publicEventUrl);

    /**
     * All three query values are always sent, since primitives can never be null; fromTimeStamp is
     * a long and numberOfRecords an int.
     */
    @GET
    @Headers("api_type: primetime")
    Observable<ArrayList<EventMessage>> getScrollBackMessages(@Url String url, @Header("Authorization") String token,
                                                               @Query("private") boolean isPrivate, @Query("numberOfRecords") int numberOfRecords,
                                                               @Query("fromTimeStamp") long fromTimeStamp);
}
