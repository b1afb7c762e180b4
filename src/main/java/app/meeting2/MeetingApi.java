package app.meeting2;

import com.pelrarex.Base.push.model.BreakoutAuthRequest;
import com.pelrarex.Base.push.model.PushRoster;
import com.pelrarex.Base.rest.api.BreakoutAuthResponse;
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
import s.b.m.b.a0_2;
import s.b.m.b.d;
import s.b.m.b.r_2;

import y.g0;

/**
 * Calls here return r_2, a0_2 or d. Callers must handle r_2 and a0_2 separately because they are
 * distinct types.
 */
public interface MeetingApi {
    /**
     * Builds a MeetingInfo directly from an AggregatedMeetingResponse the caller already has.
     * initMeeting is the variant that returns r_2.
     */
    MeetingInfo buildMeetingInfo(AggregatedMeetingResponse token,
                                 MeetingInitParams initParams, boolean inWaitingRoom);
    r_2<MeetingInfo> initMeeting(MeetingInitParams initParams, boolean overrideActiveMeetingChecks);
    void updateMeetingInfo(MeetingInfo meetingInfo);

    r_2<Integer> getParticipantCount();

    a0_2<List<AssetsItem>> getDamAssets(String meetingId, String accessToken);

    a0_2<Endpoint> getEndpoints();

    a0_2<g0> downloadPdf(String downloadUrl);

    MeetingToken getMeetingToken();

    a0_2<DamAssetsResponse> getDamAssetsByType(DamMeetingDetails meetingInfo);

    /**
     * Takes the same argument and returns the same result type as getDamAssetsByType, so the
     * compiler cannot catch a call to the wrong one.
     */
    a0_2<DamAssetsResponse> getDamAssetsForRequest(final DamMeetingDetails meetingInfo);

    a0_2<DamTokenResponse> getDamToken();

    a0_2<LiveMeetingInfo> getLiveMeetingInfo();

    a0_2<WaitingRoomStatusResponse> getWaitingRoomStatus();

    d updateWaitingRoom(WaitingRoomParams param);

    d approveWaitingParticipants(
            List<WaitingRoomParticipantApprovedRequest> requests);

    d requestBreakout(String meetingMetaData, String meetingToken, String email);

    a0_2<List<VendorResponse>> getVendors(String settingsSubInfo);

    a0_2<VendorStatusResponse> getVendorStatus(String vendorId, String meetingId, String authId);

    a0_2<List<VendorLanguageResponse>> getVendorLanguages(String vendorId, String meetingId);

    a0_2<VendorDetailsResponse> getVendorDetails(String vendorId, String meetingId, String authId);

    d applyCapabilities(MeetingCapabilitiesModel capabilities, String entityId);

    /**
     * The pairing response returned here is the input that pairPstn and unpairPstn take.
     */
    r_2<PstnPairingResponse> getPstnPairing(MeetingInfo meetingInfo);

    /**
     * Returns directly, unlike requestCallMe, so it only reports a CallMeResponse the
     * implementation already holds.
     */
    CallMeResponse getCallMeResponse();

    r_2<CallMeResponse> requestCallMe(CallMeRequestParams requestParams);

    d pairPstn(PstnPairingResponse pairingResponse, boolean isGuest);

    d unpairPstn(PstnPairingResponse pairingResponse);

    d setLayoutMode(LayoutMode layoutMode, boolean updateServer);

    d lockMeeting(MeetingLockParams meetingLockParams);

    d setMuteOnEntry(boolean muted);

    d setScreenShare(boolean allow, String accessToken);

    d updateTags(Set<String> nodeTags);

    d setRecording(boolean recordingState);

    d setPasscodeRequired(boolean isRequired, String newMeetingPass);

    d endMeeting();

    d setVolume(int volume);

    d sendRoster(String meetingId, PushRoster.CRPContainer roster);

    d rateMeeting(RateMeetingData rateMeetingData);

    r_2<List<PushRoster.Body.Props.EndpointDetail>> getPushRosterEndpoints();

    void resetState();

    d removeEndpoint(String endpointId);

    r_2<BreakoutAuthResponse> authorizeBreakout(BreakoutAuthRequest req);

    /**
     * Returns directly with no lookup arguments, so the result reflects only the MeetingInfo the
     * implementation currently holds.
     */
    MeetingInfo getMeetingInfo();

    String getMeetingId();

    String getMeetingUrl();
}
