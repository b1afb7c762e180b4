/*
 * Declares meeting operations as RxJava types: Completable for calls that only succeed or fail,
 * Single for one result, and Observable for emitted results. Three synchronous members expose
 * cached state. The operations cover rating, joining, leaving and ending meetings, waiting room,
 * locking, PSTN and SIP pairing, roster, layout, asset search and download, breakout
 * authorization, and vendor lookups.
 */
package app.retrofit.api;

import com.pelrarex.Base.push.model.BreakoutAuthRequest;
import com.pelrarex.Base.push.model.PushRoster;
import com.rensatia.inmeeting.breakoutsession.model.BreakoutAuthResponse;
import com.pelrarex.Base.rest.api.RecordingQuota;
import com.pelrarex.Base.rest.model.dam.AssetsItem;
import com.pelrarex.Base.rest.model.dam.DamAssetsResponse;
import com.pelrarex.Base.rest.model.dam.DamTokenResponse;
import com.pelrarex.Base.rest.model.meeting.AggregatedMeetingResponse;
import com.pelrarex.Base.rest.model.meeting.Endpoint;
import com.pelrarex.Base.rest.model.meeting.InviteeModel;
import com.pelrarex.Base.rest.model.meeting.KickParticipantParams;
import com.pelrarex.Base.rest.model.meeting.LayoutMode;
import com.pelrarex.Base.rest.model.meeting.LiveMeetingInfo;
import com.pelrarex.Base.rest.model.meeting.MeetingLockParams;
import com.pelrarex.Base.rest.model.meeting.MeetingRoster;
import com.pelrarex.Base.rest.model.meeting.MeetingToken;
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
import com.pelrarex.Base.rest.model.meeting.vendor.VendorResponse;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorStatusResponse;

import app.dam.DamMeetingDetails;

import java.util.List;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

public interface MeetingApi {

    /**
     * Takes the same RateMeetingData type that RateMeetingLauncher builds, with the meeting id
     * passed separately.
     */
    Completable submitRating(RateMeetingData rateMeetingData, String meetingId);

    /**
     * Besides the token params, the caller supplies a key, user id, display name and initial
     * camera and mic states.
     */
    Observable<AggregatedMeetingResponse> joinMeeting(MeetingTokenParams meetingTokenParams, String key, String userId, String name, boolean camera, boolean mic);

    Completable endSession(String meetingId);

    Completable updateCapabilities(MeetingCapabilitiesModel meetingCapabilitiesModel, String meetingId);

    Single<LiveMeetingInfo> getLiveMeetingInfo();

    Completable scheduleMeeting(String content, String meetingId, String option);

    Single<WaitingRoomStatusResponse> getWaitingRoomStatus();

    Completable deleteMeeting(String meetingId);

    Completable setAudioMuted(boolean muted, String meetingId);

    /**
     * Locking takes a params object, while unlocking takes only a meeting id. toggleLock below is
     * a separate boolean form.
     */
    Completable lockMeeting(MeetingLockParams meetingLockParams);

    Completable unlockMeeting(String meetingId);

    Observable<RecordingQuota> getRecordingQuota();

    Observable<CallMeResponse> requestCallMe(CallMeRequestParams callMeRequestParams);

    Observable<PstnPairingResponse> requestPstnPairing(PstnRequestParams pstnRequestParams);

    /**
     * Accepts the same PstnPairingResponse type that requestPstnPairing emits.
     */
    Completable pairPstn(PstnPairingResponse pstnPairingResponse);

    /**
     * Unlike PSTN pairing, SIP pairing returns the resulting Endpoint as a single value.
     */
    Single<Endpoint> pairSip(SipPairingRequest sipPairingRequest);

    Observable<MeetingRoster> getMeetingRoster();

    Completable updateWaitingRoom(WaitingRoomParams waitingRoomParams);

    /**
     * Approves a whole list of waiting-room participants in one call.
     */
    Completable approveWaitingRoomParticipants(List<WaitingRoomParticipantApprovedRequest> list);

    Completable inviteParticipant(InviteeModel inviteeModel);

    Completable leaveMeeting(String meetingId);

    /**
     * The int live participant id is passed separately from the kick params.
     */
    Completable kickParticipant(KickParticipantParams kickParticipantParams, int liveParticipantId);

    /**
     * broadcast is a separate flag from the layout mode itself.
     */
    Completable setLayoutMode(LayoutMode layoutMode, String meetingId, boolean broadcast);

    /**
     * Sends a PushRoster.CRPContainer for the given meeting.
     */
    Completable sendRoster(String meetingId, PushRoster.CRPContainer container);

    Single<DamTokenResponse> getDamToken();

    /**
     * Search and fetch take the same DamMeetingDetails and return the same response type.
     */
    Single<DamAssetsResponse> searchDamAssets(DamMeetingDetails damMeetingDetails);

    Single<DamAssetsResponse> fetchDamAssets(DamMeetingDetails damMeetingDetails);

    /**
     * Returns the asset items list directly rather than wrapped in a response object.
     */
    Single<List<AssetsItem>> getDamAssets(String url, String query);

    /**
     * Emits the raw OkHttp ResponseBody, which the subscriber must close after reading.
     */
    Single<ResponseBody> downloadPdf(String url);

    Observable<BreakoutAuthResponse> authorizeBreakout(BreakoutAuthRequest breakoutAuthRequest);

    Single<List<VendorResponse>> getVendorList(String meetingId);

    /**
     * Vendor status and details take vendorId before locale, while getVendorLanguages takes locale
     * first.
     */
    Single<VendorStatusResponse> getVendorStatus(String meetingId, String vendorId, String locale);

    Single<List<VendorLanguageResponse>> getVendorLanguages(String locale, String vendorId);

    Single<VendorDetailsResponse> getVendorDetails(String meetingId, String vendorId, String locale);

    Completable toggleLock(boolean enabled, String meetingId);

    /**
     * Synchronous member that accepts the same type joinMeeting emits.
     */
    void cacheMeetingResponse(AggregatedMeetingResponse aggregatedMeetingResponse);

    /**
     * Synchronous accessor, unlike the RxJava-returning operations above.
     */
    String getCurrentMeetingId();

    MeetingToken getMeetingToken();
}
