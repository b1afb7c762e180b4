/*
 * Declares the in-meeting contract: it builds or sets up a MeetingInfo, then reads and changes
 * meeting state through RxJava types. Single methods emit exactly one value or an error,
 * Completable methods only finish or fail, and Observable methods may emit several items. The
 * getters for MeetingInfo, token, id and URL return synchronously, while updateMeetingInfo and
 * resetState return void and give the caller no signal back.
 */
package app.meeting2;

import com.pelrarex.Base.push.model.BreakoutAuthRequest;
import com.pelrarex.Base.push.model.PushRoster;
import com.rensatia.inmeeting.breakoutsession.model.BreakoutAuthResponse;
import com.pelrarex.Base.rest.model.dam.AssetsItem;
import com.pelrarex.Base.rest.model.dam.DamAssetsResponse;
import com.pelrarex.Base.rest.model.dam.DamTokenResponse;
import com.pelrarex.Base.rest.model.meeting.AggregatedMeetingResponse;
import com.pelrarex.Base.rest.model.meeting.Endpoint;
import com.pelrarex.Base.rest.model.meeting.LayoutMode;
import com.pelrarex.Base.rest.model.meeting.LiveMeetingInfo;
import com.pelrarex.Base.rest.model.meeting.MeetingLockParams;
import com.pelrarex.Base.rest.model.meeting.MeetingToken;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomParams;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomParticipantApprovedRequest;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomStatusResponse;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeRequestParams;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeResponse;
import com.pelrarex.Base.rest.model.meeting.pstn.MeetingCapabilitiesModel;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnPairingResponse;
import com.pelrarex.Base.rest.model.meeting.ratedata.RateMeetingData;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorDetailsResponse;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorLanguageResponse;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorResponse;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorStatusResponse;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.services.model.MeetingInitParams;

import java.util.List;
import java.util.Set;

import app.dam.DamMeetingDetails;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

public interface MeetingApi {
    /**
     * This is synchronous and builds a MeetingInfo from an AggregatedMeetingResponse already in
     * hand, plus the init parameters and a caller-supplied inWaitingRoom flag.
     */
    MeetingInfo buildMeetingInfo(AggregatedMeetingResponse token,
                                 MeetingInitParams initParams, boolean inWaitingRoom);
    Observable<MeetingInfo> initMeeting(MeetingInitParams initParams, boolean overrideActiveMeetingChecks);
    void updateMeetingInfo(MeetingInfo meetingInfo);

    /**
     * It returns an Observable of Integer, so starting a recording can deliver integer results
     * rather than only completion.
     */
    Observable<Integer> startRecording();

    Single<List<AssetsItem>> getDamAssets(String meetingId, String accessToken);

    Single<Endpoint> getEndpoints();

    /**
     * The raw okhttp3 ResponseBody goes to the caller, who must read and close it, because an
     * unclosed body keeps holding its connection resources.
     */
    Single<ResponseBody> downloadPdf(String downloadUrl);

    MeetingToken getMeetingToken();

    Single<DamAssetsResponse> getDamAssetsByType(DamMeetingDetails meetingInfo);

    /**
     * This takes the same argument and returns the same result type as getDamAssetsByType; the
     * final modifier on an interface parameter does not bind implementations.
     */
    Single<DamAssetsResponse> getDamAssetsForRequest(final DamMeetingDetails meetingInfo);

    Single<DamTokenResponse> getDamToken();

    Single<LiveMeetingInfo> getLiveMeetingInfo();

    Single<WaitingRoomStatusResponse> getWaitingRoomStatus();

    Completable updateWaitingRoom(WaitingRoomParams param);

    /**
     * One Completable covers the whole list of approval requests, so a failure gives no result for
     * each request separately.
     */
    Completable approveWaitingParticipants(
            List<WaitingRoomParticipantApprovedRequest> requests);

    Completable requestBreakout(String meetingMetaData, String meetingToken, String email);

    Single<List<VendorResponse>> getVendors(String settingsSubInfo);

    Single<VendorStatusResponse> getVendorStatus(String vendorId, String meetingId, String authId);

    Single<List<VendorLanguageResponse>> getVendorLanguages(String vendorId, String meetingId);

    Single<VendorDetailsResponse> getVendorDetails(String vendorId, String meetingId, String authId);

    Completable applyCapabilities(MeetingCapabilitiesModel capabilities, String entityId);

    Observable<PstnPairingResponse> getPstnPairing(MeetingInfo meetingInfo);

    /**
     * This is the synchronous counterpart to requestCallMe and returns a CallMeResponse directly,
     * without a stream.
     */
    CallMeResponse getCallMeResponse();

    Observable<CallMeResponse> requestCallMe(CallMeRequestParams requestParams);

    /**
     * pairPstn and unpairPstn both take the PstnPairingResponse type that getPstnPairing emits.
     */
    Completable pairPstn(PstnPairingResponse pairingResponse, boolean isGuest);

    Completable unpairPstn(PstnPairingResponse pairingResponse);

    /**
     * updateServer is a separate flag, so a layout change can be requested with or without a
     * server update; what each choice does is up to the implementation.
     */
    Completable setLayoutMode(LayoutMode layoutMode, boolean updateServer);

    Completable lockMeeting(MeetingLockParams meetingLockParams);

    Completable setMuteOnEntry(boolean muted);

    Completable setScreenShare(boolean allow, String accessToken);

    Completable updateTags(Set<String> nodeTags);

    Completable setRecording(boolean recordingState);

    Completable setPasscodeRequired(boolean isRequired, String newMeetingPass);

    Completable stopRecording();

    Completable setVolume(int volume);

    Completable sendRoster(String meetingId, PushRoster.CRPContainer roster);

    Completable rateMeeting(RateMeetingData rateMeetingData);

    /**
     * Each emission is a whole list of roster endpoint details rather than a single endpoint.
     */
    Observable<List<PushRoster.Body.Props.EndpointDetail>> getPushRosterEndpoints();

    void resetState();

    Completable removeEndpoint(String endpointId);

    Observable<BreakoutAuthResponse> authorizeBreakout(BreakoutAuthRequest req);

    MeetingInfo getMeetingInfo();

    String getMeetingId();

    String getMeetingUrl();
}
