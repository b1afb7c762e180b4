package app.retrofit.api;

import com.pelrarex.Base.push.model.BreakoutAuthRequest;
import com.pelrarex.Base.push.model.PushRoster;
import com.pelrarex.Base.rest.api.BreakoutAuthResponse;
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

import s.b.m.b.a0_2;
import s.b.m.b.d;
import s.b.m.b.r_2;

import y.g0;

/**
 * Meeting, waiting room, pairing, asset and vendor calls; the last three methods return plain
 * values instead of the wrapped types used elsewhere.
 */
public interface MeetingApi {

    d submitRating(RateMeetingData rateMeetingData, String meetingId);

    /**
     * Argument order matters: three strings (key, userId, name) then two booleans (camera, mic),
     * which the compiler cannot tell apart.
     */
    r_2<AggregatedMeetingResponse> joinMeeting(MeetingTokenParams meetingTokenParams, String key, String userId, String name, boolean camera, boolean mic);

    d endSession(String meetingId);

    d updateCapabilities(MeetingCapabilitiesModel meetingCapabilitiesModel, String meetingId);

    a0_2<LiveMeetingInfo> getLiveMeetingInfo();

    /**
     * content, meetingId and option are all strings, so swapped arguments still compile.
     */
    d scheduleMeeting(String content, String meetingId, String option);

    a0_2<WaitingRoomStatusResponse> getWaitingRoomStatus();

    d deleteMeeting(String meetingId);

    /**
     * The boolean comes before the meeting id here, as in setLayoutMode and setEnabled.
     */
    d setAudioMuted(boolean muted, String meetingId);

    /**
     * Locking takes a params object, while unlocking needs only the meeting id.
     */
    d lockMeeting(MeetingLockParams meetingLockParams);

    d unlockMeeting(String meetingId);

    r_2<RecordingQuota> getRecordingQuota();

    r_2<CallMeResponse> requestCallMe(CallMeRequestParams callMeRequestParams);

    r_2<PstnPairingResponse> requestPstnPairing(PstnRequestParams pstnRequestParams);

    d pairSipResponse(PstnPairingResponse pstnPairingResponse);

    a0_2<Endpoint> pairSip(SipPairingRequest sipPairingRequest);

    r_2<MeetingRoster> getMeetingRoster();

    d updateWaitingRoom(WaitingRoomParams waitingRoomParams);

    /**
     * Takes a list, so several waiting-room participants can be approved in one call.
     */
    d approveWaitingRoomParticipants(List<WaitingRoomParticipantApprovedRequest> list);

    d inviteParticipant(InviteeModel inviteeModel);

    d leaveMeeting(String meetingId);

    /**
     * The participant is addressed by a numeric live id, not by the meeting id.
     */
    d kickParticipant(KickParticipantParams kickParticipantParams, int liveParticipantId);

    d setLayoutMode(LayoutMode layoutMode, String meetingId, boolean broadcast);

    d sendRoster(String meetingId, PushRoster.CRPContainer container);

    a0_2<DamTokenResponse> getDamToken();

    a0_2<DamAssetsResponse> searchDamAssets(DamMeetingDetails damMeetingDetails);

    a0_2<DamAssetsResponse> fetchDamAssets(DamMeetingDetails damMeetingDetails);

    /**
     * Takes a full url and query rather than building the address from a meeting id.
     */
    a0_2<List<AssetsItem>> getDamAssets(String url, String query);

    a0_2<g0> downloadPdf(String url);

    r_2<BreakoutAuthResponse> authorizeBreakout(BreakoutAuthRequest breakoutAuthRequest);

    a0_2<List<VendorResponse>> getVendorList(String meetingId);

    /**
     * Locale comes last here and in getVendorDetails, but first in getVendorLanguages; check the
     * order when calling.
     */
    a0_2<VendorStatusResponse> getVendorStatus(String meetingId, String vendorId, String locale);

    a0_2<List<VendorLanguageResponse>> getVendorLanguages(String locale, String vendorId);

    a0_2<VendorDetailsResponse> getVendorDetails(String meetingId, String vendorId, String locale);

    d setEnabled(boolean enabled, String meetingId);

    void cacheMeetingResponse(AggregatedMeetingResponse aggregatedMeetingResponse);

    String getCurrentMeetingId();

    MeetingToken getMeetingToken();
}
