/*
 * Retrofit declarations for in-meeting calls, each against a full URL supplied through @Url. Most
 * carry api_type: meet_me and the caller's Authorization header. The two breakout calls use
 * api_type: bos, and the asset, vendor and PDF calls add no api_type header. Single marks calls
 * that yield exactly one value or an error, Observable delivers a decoded body through a stream,
 * and Completable calls ignore the body.
 */
package com.pelrarex.Base.rest.api;

import com.pelrarex.Base.push.model.BreakoutAuthRequest;
import com.rensatia.inmeeting.breakoutsession.model.BreakoutAuthResponse;
import com.pelrarex.Base.push.model.PushRoster;
import com.pelrarex.Base.rest.model.dam.AssetsItem;
import com.pelrarex.Base.rest.model.dam.DamAssetsResponse;
import com.pelrarex.Base.rest.model.dam.DamTokenRequest;
import com.pelrarex.Base.rest.model.dam.DamTokenResponse;
import com.pelrarex.Base.rest.model.meeting.AggregatedMeetingResponse;
import com.pelrarex.Base.rest.model.meeting.Endpoint;
import com.pelrarex.Base.rest.model.meeting.InviteeModel;
import com.pelrarex.Base.rest.model.meeting.KickParticipantParams;
import com.pelrarex.Base.rest.model.meeting.LayoutMode;
import com.pelrarex.Base.rest.model.meeting.LiveMeetingInfo;
import com.pelrarex.Base.rest.model.meeting.MeetingLockParams;
import com.pelrarex.Base.rest.model.meeting.MeetingRoster;
import com.pelrarex.Base.rest.model.meeting.MeetingTokenParams;
import com.pelrarex.Base.rest.model.meeting.SipPairingRequest;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomParams;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomParticipantApprovedRequest;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomStatusResponse;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeRequestParams;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeResponse;
import com.pelrarex.Base.rest.model.meeting.pstn.MeetingCapabilitiesModel;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnPairingResponse;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnRequestParams;
import com.pelrarex.Base.rest.model.meeting.ratedata.RateMeetingData;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorDetailsResponse;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorLanguageResponse;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorRequest;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorResponse;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorStatusResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

public interface MeetingAPI {

    /**
     * Sends two credentials: credentials as Authorization and token as X-BJN-AUTHORIZATION.
     * Retrofit omits a header whose value is null, so either can be left out. tokenType is sent as
     * the pairing query value.
     */
    @POST
    @Headers("api_type: meet_me")
    Observable<AggregatedMeetingResponse> getMeetingCode(@Url String meetingBaseURL, @Body MeetingTokenParams params,
                                                          @Header("Authorization") String credentials,
                                                          @Header("X-BJN-AUTHORIZATION") String token,
                                                          @Query("allowGeoLocation") boolean allowGeoLocation,
                                                          @Query("pairing") String tokenType);

    @POST
    @Headers("api_type: meet_me")
    Observable<PstnPairingResponse> getPstnPairingCode(@Url String pstnPairingCodeUrl, @Body PstnRequestParams pstnRequestParams,
                                                        @Header("Authorization") String token);

    /**
     * Unlike getPstnPairingCode, this returns a Single and takes the token before the body.
     */
    @POST
    @Headers("api_type: meet_me")
    Single<Endpoint> getSipPairingCode(@Url String sipPairingCodeUrl, @Header("Authorization") String token,
                                     @Body SipPairingRequest sipPairingRequest);

    @GET
    @Headers("api_type: meet_me")
    Observable<MeetingRoster> getRoster(@Url String rosterUrl, @Header("Authorization") String token);

    /**
     * Recording start is a POST and stop is a PUT; both send the caller's action string as the
     * action query value.
     */
    @POST
    @Headers("api_type: meet_me")
    Completable startRecording(@Url String url, @Header("Authorization") String token, @Query("action") String startString);

    @PUT
    @Headers("api_type: meet_me")
    Completable stopRecording(@Url String url, @Header("Authorization") String token, @Query("action") String stopString);

    /**
     * The mute flag is sent as muteAudio=true or false; muteVideo below works the same way.
     */
    @PUT
    @Headers("api_type: meet_me")
    Completable muteAudio(@Url String muteAudioUrl, @Query("muteAudio") boolean muteAudioState, @Header("Authorization") String token);

    @PUT
    @Headers("api_type: meet_me")
    Completable muteVideo(@Url String muteVideoUrl, @Query("muteVideo") boolean muteVideoState, @Header("Authorization") String token);

    /**
     * delay is an int query value and is always sent, even when zero.
     */
    @PUT
    @Headers("api_type: meet_me")
    Completable kickParticipants(@Url String kickParticipantsUrl, @Body KickParticipantParams kickParticipantParams, @Query("delay") int delayTime, @Header("Authorization") String token);

    @POST
    @Headers("api_type: meet_me")
    Completable inviteParticipants(@Url String inviteParticipantsUrl, @Body InviteeModel participant, @Header("Authorization") String token);

    @PUT
    @Headers("api_type: meet_me")
    Completable lockMeeting(@Url String lockMeetingUrl, @Header("Authorization") String token, @Body MeetingLockParams meetingLockParams);

    /**
     * leaveMeeting is passed as a query flag on the DELETE.
     */
    @DELETE
    @Headers("api_type: meet_me")
    Completable dropUser(@Url String dropUserUrl, @Query("leaveMeeting") boolean leaveMeeting, @Header("Authorization") String token);

    /**
     * Sends no Authorization header, only the request body.
     */
    @POST
    @Headers("api_type: bos")
    Observable<BreakoutAuthResponse> getBreakoutAuthResponse(@Url String breakoutAuthUrl, @Body BreakoutAuthRequest breakoutAuthRequest);

    @PUT
    @Headers("api_type: bos")
    Completable joinMainMeeting(@Url String mainMeetingUrl, @Header("Authorization") String token);

    /**
     * The nested PushRoster.CRPContainer object is the whole request body.
     */
    @PUT
    @Headers("api_type: meet_me")
    Completable clientRosterProperties(@Url String clientRosterUrl, @Body PushRoster.CRPContainer crpContainer, @Header("Authorization") String token);

    /**
     * The new name goes in the query and Retrofit URL-encodes it, so spaces and symbols survive
     * intact.
     */
    @PUT
    @Headers("api_type: meet_me")
    Completable changeParticipantName(@Url String changeNameUrl, @Header("Authorization") String token, @Query("name") String name);

    @POST
    @Headers("api_type: meet_me")
    Observable<CallMeResponse> initiateCallMe(@Url String callMeUrl, @Body CallMeRequestParams callMeRequestParams, @Header("Authorization") String token);

    @GET
    @Headers("api_type: meet_me")
    Single<LiveMeetingInfo> getLiveMeetingInfo(@Url String getLiveMeetingInfoUrl, @Header("Authorization") String token);

    @GET
    @Headers("api_type: meet_me")
    Observable<LayoutMode> getLayoutMode(@Url String getLayoutModeUrl, @Header("Authorization") String token);

    /**
     * Besides the body, isLeader and push are always sent as query flags.
     */
    @PUT
    @Headers("api_type: meet_me")
    Completable updateLayoutMode(@Url String updateLayoutModeUrl, @Body LayoutMode layoutMode, @Query("isLeader") boolean isLeader, @Query("push") boolean push, @Header("Authorization") String token);

    /**
     * RecordingQuota comes from this same package, as it is not imported.
     */
    @GET
    @Headers("api_type: meet_me")
    Observable<RecordingQuota> getRecordingQuota(@Url String recordingQuotaUrl, @Header("Authorization") String token);

    /**
     * endPSTNCallMe and endPSTNCall are both DELETEs with just a URL and token; the URL alone
     * tells them apart.
     */
    @Headers("api_type: meet_me")
    @DELETE
    Completable endPSTNCallMe(@Url String endCallMeUrl, @Header("Authorization") String token);

    /**
     * The whole list becomes one request body; an empty list is still sent.
     */
    @Headers("api_type: meet_me")
    @PUT
    Completable publishMeetingCapabilities(@Url String publishCapabilitiesUrl, @Body List<MeetingCapabilitiesModel> capabilities, @Header("Authorization") String token);

    @Headers("api_type: meet_me")
    @DELETE
    Completable endPSTNCall(@Url String endPSTNCall, @Header("Authorization") String token);

    @GET
    @Headers("api_type: meet_me")
    Single<WaitingRoomStatusResponse> getWaitingRoomStatus(@Url String getWaitingRoomStatus, @Header("Authorization") String token);

    @PUT
    @Headers("api_type: meet_me")
    Completable updateWaitingRoomStatus(@Url String updateWaitingRoomStatus, @Header("Authorization") String token,
                              @Body WaitingRoomParams waitingRoomParams);

    /**
     * Uses PATCH, unlike the PUT used for updateWaitingRoomStatus, and sends the approvals as one
     * list body.
     */
    @PATCH
    @Headers("api_type: meet_me")
    Completable approvedWaitingRoomParticipants(@Url String approveParticipants, @Header("Authorization") String token,
                                    @Body List<WaitingRoomParticipantApprovedRequest> waitingRoomParticipantRequests);

    @Headers("api_type: meet_me")
    @PUT
    Completable rateMeeting(@Url String bodyServiceURL, @Body RateMeetingData rateMeetingData, @Header("Authorization") String authToken);

    @GET
    Single<ResponseBody> downloadPdf(@Url String pdfUrl);

    /**
     * Takes no Authorization header; the request object is the only input besides the URL.
     */
    @POST()
    Single<DamTokenResponse> fetchTokenForDam(@Url String url, @Body DamTokenRequest damTokenRequest);

    /**
     * The two asset lookups differ only in their query: the first sends tag, the second sends
     * cursor, and a null value drops that parameter.
     */
    @GET()
    Single<DamAssetsResponse> fetchAssetsFromDam(@Url String url, @Header("Authorization") String token,
                                                          @Query("tag") String tag);
    @GET()
    Single<DamAssetsResponse> fetchAssetsFromDamWithCursor(@Url String url, @Header("Authorization") String token,
                                                                   @Query("cursor") String cursor);

    /**
     * Looks up by the id query and decodes a list of asset items rather than a DamAssetsResponse.
     */
    @GET()
    Single<List<AssetsItem>> fetchLogoFromDam(@Url String url, @Header("Authorization") String token,
                                                           @Query("id") String id);

    /**
     * The vendor calls carry no api_type header; getVendors and getVendorLanguages decode lists,
     * while the other two decode one object each.
     */
    @GET
    Single<List<VendorResponse>> getVendors(@Url String getVendors, @Header("Authorization") String token);

    @GET
    Single<List<VendorLanguageResponse>> getVendorLanguages(@Url String getVendorLanguages, @Header("Authorization") String token);

    /**
     * Posts the vendor request body and decodes the reply as one VendorDetailsResponse.
     */
    @POST
    Single<VendorDetailsResponse> postVendorRequest(@Url String getVendors, @Header("Authorization") String token, @Body VendorRequest vendorRequest);

    @GET
    Single<VendorStatusResponse> getVendorStatus(@Url String getVendorStatus, @Header("Authorization") String token);
}
