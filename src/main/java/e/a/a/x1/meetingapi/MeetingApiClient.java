/*
 * Builds REST request URLs for a live meeting and passes them, with an authorization header, to
 * the injected MeetingAPI, returning its reactive types as they are. joinMeeting starts the flow:
 * each response it emits goes through MeetingResponseConsumer, which stores the meeting base URL,
 * and then updateAuthToken copies the token, meeting id and leader id into this object's public
 * fields. Most later calls format those fields into their paths, so a join response must have been
 * consumed first; before that, String.format writes null fields as the text "null" and leaderId as
 * 0. Breakout, DAM and interpreter-vendor calls instead choose fixed hosts from
 * settings.getScreenWidth(), so settings must be set.
 */
package e.a.a.x1.meetingapi;

import com.pelrarex.Base.push.model.BreakoutAuthRequest;
import com.pelrarex.Base.push.model.PushRoster;
import com.rensatia.inmeeting.breakoutsession.model.BreakoutAuthResponse;
import com.pelrarex.Base.rest.api.MeetingAPI;
import com.pelrarex.Base.rest.api.RecordingQuota;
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
import com.pelrarex.Base.rest.model.meeting.MeetingScope;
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
import com.pelrarex.Base.rest.model.meeting.vendor.VendorRequest;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorResponse;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorStatusResponse;

import java.util.ArrayList;
import java.util.List;

import app.alerts.DateFormats;
import app.branding.UserPreferences;
import app.dam.DamMeetingDetails;
import app.retrofit.api.MeetingApi;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

public class MeetingApiClient implements MeetingApi {

    /**
     * Token used for the authorization header of most calls; joinMeeting sets it from scopedToken,
     * updateAuthToken sets it from the response token, and joinMeeting clears it when newSession
     * is false.
     */
    public String accessToken;

    /**
     * Root of the live-meeting and waiting-room URLs; MeetingResponseConsumer sets it to the
     * meetingUrl passed to joinMeeting, and joinMeeting resets it to null when newSession is
     * false.
     */
    public String baseUrl;

    /**
     * Leader id taken from the token scope; after a reset it is 0 and appears as 0 in URLs.
     */
    public long leaderId;

    /**
     * Meeting id taken from the token scope; it fills the meeting segment of live-meeting and
     * waiting-room paths.
     */
    public String meetingId;

    /**
     * Last non-null token from a meeting response; setLayoutMode reads its scope directly, so it
     * must be set before that call.
     */
    public MeetingToken authToken;

    public MeetingAPI api;

    /**
     * Assigned after construction by MeetingApiClientFactory; its getScreenWidth() value selects
     * between fixed hosts.
     */
    public UserPreferences settings;

    public MeetingApiClient(final MeetingAPI api) {
        this.api = api;
    }

    @Override
    public Completable submitRating(RateMeetingData rateMeetingData, String endpointGuid) {
        // Example: baseUrl "h", leaderId 7, meetingId "m" and endpointGuid "e" give
        // h/v1/user/7/live_meetings/m/endpoints/e/feedback.
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s/endpoints/%4$s/feedback", baseUrl,
                leaderId, meetingId, endpointGuid);
        return api.rateMeeting(url, rateMeetingData, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public String getCurrentMeetingId() {
        // Returns the stored base URL, not meetingId.
        return baseUrl;
    }

    @Override
    public Observable<RecordingQuota> getRecordingQuota() {
        String url = String.format("%1$s/v1/user/%2$s/meeting_history/recordings/usage", baseUrl, leaderId);

        return api.getRecordingQuota(url, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Completable kickParticipant(KickParticipantParams kickParticipantParams, int participantId) {
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s", baseUrl, leaderId, meetingId);

        // participantId goes to the api call as its own argument; it is not part of the path.
        return api.kickParticipants(url, kickParticipantParams, participantId, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Completable leaveMeeting(String meetingGuid) {
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s/recordings", baseUrl, leaderId, meetingId);

        // Calls api.stopRecording on the meeting's recordings path, with meetingGuid as the last
        // argument.
        return api.stopRecording(url, DateFormats.authorizationHeader(accessToken), meetingGuid);
    }

    @Override
    public void cacheMeetingResponse(AggregatedMeetingResponse aggregatedMeetingResponse) {
        // Updates only the token, meeting id and leader id; baseUrl is left as it was, unlike the
        // joinMeeting path.
        updateAuthToken(aggregatedMeetingResponse);
    }

    @Override
    public Completable inviteParticipant(InviteeModel mInviteeModel) {
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s/invite", baseUrl, leaderId, meetingId);
        return api.inviteParticipants(url, mInviteeModel, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Completable deleteMeeting(String seamPstnConnectionGuid) {
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s/dialout/pstn/%4$s", baseUrl, leaderId,
                meetingId, seamPstnConnectionGuid);

        // Targets the PSTN dial-out connection named by the guid, through api.endPSTNCallMe.
        return api.endPSTNCallMe(url, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Completable unlockMeeting(String meetingGuid) {
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s/recordings", baseUrl, leaderId, meetingId);

        // Calls api.startRecording on the same recordings path that leaveMeeting uses.
        return api.startRecording(url, DateFormats.authorizationHeader(accessToken), meetingGuid);
    }

    @Override
    public Observable<AggregatedMeetingResponse> joinMeeting(MeetingTokenParams meetingTokenParams,
                                                           String meetingUrl,
                                                           String scopedToken,
                                                           String userAccessToken,
                                                           boolean newSession,
                                                           boolean sipEnabled) {
        // Built from the meetingUrl parameter rather than the baseUrl field, because the field may
        // be null or cleared at this point.
        String url = String.format("%1$s/v1/services/aggregator/meeting", meetingUrl);
        String token = null;
        // without an existing session the cached state is cleared and the user token is sent
        if (!newSession) {
            this.authToken = null;
            this.baseUrl = null;
            this.accessToken = null;
            this.meetingId = null;
            this.leaderId = 0;
            // Only on this reset path is the user token sent as the second header.
            token = userAccessToken;
        }
        // A scoped token replaces accessToken on both paths; with newSession true and no scoped
        // token, the previous accessToken is reused.
        if (scopedToken != null) {
            this.accessToken = scopedToken;
        }
        // Worked case: newSession false, scopedToken "s", userAccessToken "u". The state is
        // cleared, the auth header is built from "s" and the second header is "UserAccessToken u".
        // "%1s" is a width-1 string conversion, so the whole token is printed. The last argument
        // is "sip" only when sipEnabled is true. doOnNext stores the state as each response is
        // emitted, before downstream subscribers receive it.
        return api.getMeetingCode(url, meetingTokenParams, DateFormats.authorizationHeader(this.accessToken),
                (token == null ? null : String.format("UserAccessToken %1s", token)),
                true, (sipEnabled ? "sip" : null))
                .doOnNext(new MeetingResponseConsumer(this, meetingUrl));
    }

    public final void updateAuthToken(AggregatedMeetingResponse aggregatedMeetingResponse) {
        MeetingToken newToken =aggregatedMeetingResponse.getAuthToken();
        // A response without a token leaves every cached field unchanged.
        if (newToken != null) {
            this.authToken = newToken;
            this.accessToken = newToken.getAccessToken();

            // The scope is used without a null check, so a returned token must carry a scope.
            MeetingScope meetingScope = this.authToken.getScope();
            this.meetingId = meetingScope.getMeetingId();
            this.leaderId = meetingScope.getLeaderId();
        }
    }

    public final String getAssistanceApiUrl() {
        // The first host is chosen when getScreenWidth() is 0 and the second for any other value;
        // the other host choices in this class test for 1 instead.
        return (settings.getScreenWidth() == 0)
                ? "https://assistance-api.meetings.example/api" : "https://assistance-api.a.meetings.example/api";
    }

    @Override
    public Observable<CallMeResponse> requestCallMe(CallMeRequestParams pstnRequestParams) {
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s/dialout/pstn", baseUrl, leaderId, meetingId);

        return api.initiateCallMe(url, pstnRequestParams, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Observable<MeetingRoster> getMeetingRoster() {
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s/rosterStream",
                baseUrl, leaderId, meetingId);

        return api.getRoster(url, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Single<List<AssetsItem>> getDamAssets(String auth,
          String cursorDownloadRequest) {
        // The host comes from DateFormats.damApiUrl, and the caller's auth token is used instead
        // of accessToken.
        String url = String.format("%s/api/v1/dam/assets", DateFormats.damApiUrl(settings.getScreenWidth()));
        return api.fetchLogoFromDam(url, DateFormats.authorizationHeader(auth), cursorDownloadRequest);
    }

    @Override
    public Completable approveWaitingRoomParticipants(List<WaitingRoomParticipantApprovedRequest> waitingRoomParticipantApprovedRequest) {
        // Waiting-room paths omit leaderId and carry accessToken in both the query string and the
        // header.
        String url = String.format("%1$s/v1/waiting-room/meeting/%2$s/participants?access-token=%3$s",
                baseUrl, meetingId, accessToken);
        return api.approvedWaitingRoomParticipants(url, DateFormats.authorizationHeader(accessToken), waitingRoomParticipantApprovedRequest);
    }

    @Override
    public Single<ResponseBody> downloadPdf(String url) {
        // The URL is used as given, and no authorization header is added.
        return api.downloadPdf(url);
    }

    @Override
    public MeetingToken getMeetingToken() {
        return authToken;
    }

    @Override
    public Completable updateWaitingRoom(WaitingRoomParams waitingRoomParams) {
        String url = String.format("%1$s/v1/waiting-room/meeting/%2$s/state?access-token=%3$s",
                baseUrl, meetingId, accessToken);
        return api.updateWaitingRoomStatus(url, DateFormats.authorizationHeader(accessToken), waitingRoomParams);
    }

    @Override
    public Single<VendorStatusResponse> getVendorStatus(String vendorAlias, String vendorRequestId, String languageCode) {
        // getAssistanceApiUrl() is concatenated directly with vendorAlias, with no separator added
        // here. For example, alias "/x", request "r" and language "en" give the base followed by
        // /x/interpreter-vendors/r/requests/en.
        String url = getAssistanceApiUrl() + String.format("%1$s/interpreter-vendors/%2$s/requests/%3$s",
                vendorAlias, vendorRequestId, languageCode);
        return api.getVendorStatus(url, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Single<List<VendorLanguageResponse>> getVendorLanguages(String vendorAlias, String languageCode) {
        String url = getAssistanceApiUrl() + String.format("%1$s/interpreter-vendors/%2$s/languages",
                vendorAlias, languageCode);
        return api.getVendorLanguages(url, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Single<VendorDetailsResponse> getVendorDetails(String vendorAlias, String vendorRequestId, String languageCode) {
        // vendorRequestId fills the path and languageCode goes into the VendorRequest body, which
        // is sent through api.postVendorRequest.
        String url = getAssistanceApiUrl() + String.format("%1$s/interpreter-vendors/%2$s/requests",
                vendorAlias, vendorRequestId);
        VendorRequest vr = new VendorRequest();
        vr.setLanguageCode(languageCode);
        return api.postVendorRequest(url, DateFormats.authorizationHeader(accessToken), vr);
    }

    @Override
    public Single<LiveMeetingInfo> getLiveMeetingInfo() {
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s", baseUrl, leaderId, meetingId);
        return api.getLiveMeetingInfo(url, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Single<WaitingRoomStatusResponse> getWaitingRoomStatus() {
        String url = String.format("%1$s/v1/waiting-room/meeting/%2$s/state?access-token=%3$s",
                baseUrl, meetingId, accessToken);
        return api.getWaitingRoomStatus(url, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Completable pairPstn(PstnPairingResponse pstnPairingResponse) {
        // Both guids come from the pairing response, and the call goes through api.endPSTNCall.
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s/participants/%4$s/connections/%5$s",
                baseUrl, leaderId, meetingId, pstnPairingResponse.getSeamEndpointGuid(), pstnPairingResponse.getConnectionGuid());

        return api.endPSTNCall(url, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Completable setAudioMuted(boolean isMuted, String endpointGuid) {
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s/endpoints/%4$s", baseUrl,
                leaderId, meetingId, endpointGuid);
        // isMuted is passed through api.muteVideo for the endpoint.
        return api.muteVideo(url, isMuted, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Completable sendRoster(String id, PushRoster.CRPContainer crpContainer) {
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s/endpoints/%4$s/clientRosterProperties",
                baseUrl, leaderId, meetingId, id);
        return api.clientRosterProperties(url, crpContainer, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Single<List<VendorResponse>> getVendorList(String languageCode) {
        // languageCode is the only format argument, so it follows the assistance base directly.
        String url = getAssistanceApiUrl() + String.format("%1$s/interpreter-vendors/", languageCode);
        return api.getVendors(url, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Completable updateCapabilities(MeetingCapabilitiesModel payload, String session) {
        // session fills the participants segment and the URL keeps a trailing slash; the single
        // payload is wrapped in a one-element list.
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s/participants/%4$s/connections/",
                baseUrl, leaderId, meetingId, session);
        ArrayList<MeetingCapabilitiesModel> list = new ArrayList<>();
        list.add(payload);
        return api.publishMeetingCapabilities(url, list, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Single<DamAssetsResponse> fetchDamAssets(DamMeetingDetails damMeetingDetails) {
        // The width-1 "%1s" conversions print full values as %s would. ownerType and ownerId
        // select the asset collection, and the DAM token, not accessToken, authorizes the request.
        String url = String.format("%1s/api/v1/dam/%2s/%3s/assets", DateFormats.damApiUrl(settings.getScreenWidth()),
                damMeetingDetails.ownerType, damMeetingDetails.ownerId);
        return api.fetchAssetsFromDamWithCursor(url, DateFormats.authorizationHeader(damMeetingDetails.damToken),
                damMeetingDetails.cursor);
    }

    @Override
    public Single<DamTokenResponse> getDamToken() {
        String damBaseUrl;
        // The first token-exchange host is used only when getScreenWidth() returns 1.
        if (settings.getScreenWidth() == 1) {
            damBaseUrl = "https://tokenexchange.stage.mw.platform.example";
        } else {
            damBaseUrl = "https://tokenexchange.prod.mw.platform.example";
        }
        String url = String.format("%s/v1/token-exchange/accesstoken", damBaseUrl);
        // Sends the current accessToken, tagged "MEETING", without an authorization header.
        DamTokenRequest damTokenRequest = new DamTokenRequest("MEETING", accessToken);
        return api.fetchTokenForDam(url, damTokenRequest);
    }

    @Override
    public Completable endSession(String endpointGuid) {
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s/endpoints/%4$s",
                baseUrl, leaderId, meetingId, endpointGuid);
        // Passes true through api.dropUser for the endpoint.
        return api.dropUser(url, true, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Completable toggleLock(boolean isLocked, String endpointGuid) {
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s/endpoints/%4$s", baseUrl,
                leaderId, meetingId, endpointGuid);
        // isLocked is passed through api.muteAudio for the endpoint.
        return api.muteAudio(url, isLocked, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Completable scheduleMeeting(String epId, String breakoutSessionId, String token) {
        // This local shadows the field, so the meeting base URL is neither used nor changed.
        String baseUrl;
        if (settings.getScreenWidth() == 1) {
            baseUrl = "https://bos-api.a.meetings.example";
        } else {
            baseUrl = "https://bos-api.meetings.example";
        }
        // epId fills the breakoutsessions segment and breakoutSessionId fills the participants
        // segment; the caller's token authorizes the request.
        String url = String.format("%1$s/v1/breakoutsessions/%2$s/participants/%3$s/joinMain", baseUrl,
                epId, breakoutSessionId);
        return api.joinMainMeeting(url, DateFormats.authorizationHeader(token));
    }

    @Override
    public Single<DamAssetsResponse> searchDamAssets(DamMeetingDetails damMeetingDetails) {
        String url = String.format("%1s/api/v1/dam/%2s/%3s/assets", DateFormats.damApiUrl(settings.getScreenWidth()),
                damMeetingDetails.ownerType, damMeetingDetails.ownerId);
        // Uses the same URL as fetchDamAssets but filters by damMeetingDetails.tag instead of
        // paging with a cursor.
        return api.fetchAssetsFromDam(url, DateFormats.authorizationHeader(damMeetingDetails.damToken), damMeetingDetails.tag);
    }

    @Override
    public Observable<BreakoutAuthResponse> authorizeBreakout(BreakoutAuthRequest breakoutAuthRequest) {
        String baseUrl;
        if (settings.getScreenWidth() == 1) {
            baseUrl = "https://bos-api.a.meetings.example";
        } else {
            baseUrl = "https://bos-api.meetings.example";
        }
        String url = String.format("%1$s/v1/oauth/accesstoken", baseUrl);
        // No authorization header is sent; only the request body goes with the call.
        return api.getBreakoutAuthResponse(url, breakoutAuthRequest);
    }

    @Override
    public Completable setLayoutMode(LayoutMode layoutMode, String endpointGuid, boolean isLock) {
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s/endpoints/%4$s/layout", baseUrl,
                leaderId, meetingId, endpointGuid);
        // The moderator flag is read from authToken's scope, so authToken must be non-null.
        return api.updateLayoutMode(url, layoutMode, authToken.getScope().isModerator(), isLock, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Observable<PstnPairingResponse> requestPstnPairing(PstnRequestParams pstnRequestParams) {
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s/pairing_code/PSTN", baseUrl,
                leaderId, meetingId);
        return api.getPstnPairingCode(url, pstnRequestParams, DateFormats.authorizationHeader(accessToken));
    }

    @Override
    public Completable lockMeeting(MeetingLockParams meetingLockParams) {
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s", baseUrl, leaderId, meetingId);
        return api.lockMeeting(url, DateFormats.authorizationHeader(accessToken), meetingLockParams);
    }

    @Override
    public Single<Endpoint> pairSip(SipPairingRequest sipPairingRequest) {
        String url = String.format("%1$s/v1/user/%2$s/live_meetings/%3$s/pairing_code/SIP", baseUrl,
                leaderId, meetingId);
        return api.getSipPairingCode(url, DateFormats.authorizationHeader(accessToken), sipPairingRequest);
    }

}
