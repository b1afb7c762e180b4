/*
 * Implements the event API against a REST service and keeps the current event's state in fields.
 * getPublicDetails sets baseUrl, apiUrl and trackerUrl, and most URL-building calls read apiUrl
 * and publicDetails, so it must run before them. authHeader reads accessToken, so any call that
 * sends it needs the token to be set. Most methods format a URL from apiUrl and the event ID, call
 * the matching A2MAPI method, and pass observables through the shared response transformer.
 * leaveEvent clears the per-event fields but leaves baseUrl and featureModel.
 */
package app.calendar.sync;

import android.text.TextUtils;

import app.calendar.auth.handlers.CalendarUtils;
import app.branding.UserPreferences;
import app.meeting2.EventApi;
import app.meeting2.ResponseTransformerProvider;
import app.util.text.TextHelper;

import com.pelrarex.Base.push.model.PollUrl;
import com.pelrarex.Base.push.model.QnAURL;
import com.pelrarex.Base.rest.api.A2MAPI;
import com.pelrarex.Base.rest.api.AttendeeCount;
import com.pelrarex.Base.rest.api.NonLiveLink;
import com.pelrarex.Base.rest.model.a2m.EventAccessToken;
import com.pelrarex.Base.rest.model.a2m.EventAccessTokenRequest;
import com.pelrarex.Base.rest.model.a2m.EventFeatureModel;
import com.pelrarex.Base.rest.model.a2m.EventInitParams;
import com.pelrarex.Base.rest.model.a2m.EventMessage;
import com.pelrarex.Base.rest.model.a2m.EventPublicDetails;
import com.pelrarex.Base.rest.model.a2m.EventVideoStream;
import com.pelrarex.Base.rest.model.a2m.FetchRosterResponse;
import com.pelrarex.Base.rest.model.a2m.InteractivityDetail;
import com.pelrarex.Base.rest.model.a2m.JoinEventBody;
import com.pelrarex.Base.rest.model.a2m.OnPremDetails;
import com.pelrarex.Base.rest.model.a2m.Participant;
import com.pelrarex.Base.rest.model.a2m.WaterMarkInfo;
import com.pelrarex.Base.rest.model.user.SAMLAuthReq;
import com.pelrarex.Base.services.model.EventDetails;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class EventRepository implements EventApi {

    /**
     * Authorization header template; for example, token abc gives "Bearer abc". getMessages also
     * fills it with a caller-supplied token.
     */
    private static final String BEARER_FORMAT = "Bearer %1$s";
    public TokenManager tokenStore;
    public A2MAPI api;
    /**
     * Per-event token: startEvent returns it as-is when set, and authHeader, getPollUrl and
     * buildShareLink read its prime-time token.
     */
    public EventAccessToken accessToken;
    /**
     * Cached public details: getEventDetails skips the network fetch while this is set, and most
     * URLs take the event ID from it.
     */
    public EventPublicDetails publicDetails;
    /**
     * Feature flags; every feature check below returns false while this is null.
     */
    public EventFeatureModel featureModel;
    public String baseUrl;
    /**
     * apiUrl and trackerUrl are derived from baseUrl in getPublicDetails.
     */
    public String apiUrl;
    public String trackerUrl;
    public UserPreferences settings;
    public LoginRepository userRepository;
    public ResponseTransformerProvider responseTransformer;

    public EventRepository(A2MAPI api, TokenManager tokenStore, LoginRepository userRepository,
                           ResponseTransformerProvider responseTransformer) {
        this.tokenStore = tokenStore;
        this.api = api;
        this.userRepository = userRepository;
        this.responseTransformer = responseTransformer;
    }

    /**
     * Uses the event token's prime-time token, so accessToken must be set before any call that
     * sends this header.
     */
    public final String authHeader() {
        return String.format(BEARER_FORMAT, accessToken.getPtToken());
    }

    @Override
    public boolean isModerator() {
        // Returns true only with a loaded feature model whose user features report screenshot
        // securing; the following checks use the same null guard with other flags.
        return featureModel != null && featureModel.getUserFeatures().isScreenShotSecured();
    }

    @Override
    public boolean isLive() {
        return featureModel != null && featureModel.getUserFeatures().isPollingEnabled();
    }

    @Override
    public boolean isOnPrem() {
        return featureModel != null && featureModel.getUserFeatures().isOnPremEnabled();
    }

    @Override
    public boolean isStarted() {
        return featureModel != null && featureModel.getUserFeatures().isQnaWeblinkEnabled();
    }

    @Override
    public boolean restrictsRootedDevices() {
        return featureModel != null && featureModel.getUserFeatures().isRestrictUnauthDevEnabled();
    }

    @Override
    public boolean isFileCdnEnabled() {
        return featureModel != null && featureModel.getUserFeatures().isFileCacheEnabled();
    }

    @Override
    public Observable<WaterMarkInfo> getWaterMarkInfo() {
        // With apiUrl A and event ID 42, this requests A/eventdetails/v1/events/42/watermark.
        String url = String.format("%1$s/eventdetails/v1/events/%2$s/watermark", apiUrl,
                publicDetails.getEventId());
        return api.getWaterMarkInfo(url, authHeader())
                .compose(responseTransformer.getResponseTransformer());
    }

    @Override
    public Observable<EventAccessToken> startEvent(EventInitParams params) {
        // An existing token short-circuits the request, so repeated calls reuse the same token
        // until leaveEvent clears it.
        EventAccessToken eventAccessToken = accessToken;
        if (eventAccessToken != null) {
            return Observable.just(eventAccessToken);
        }

        EventAccessTokenRequest request = new EventAccessTokenRequest();
        request.setEventId(publicDetails.getEventId());
        request.setGrant_type("a2mevent");
        request.setUserRole(publicDetails.getRole());
        EventAccessTokenRequest.Properties content = new EventAccessTokenRequest.Properties();
        content.setSharingUrl(publicDetails.getSharingUrl());
        // The account access token is preferred; the temporary SSO token from params is used only
        // when the token store has none.
        content.setUserAccessToken(tokenStore.getAccessToken() != null ? tokenStore.getAccessToken() : params.getTemporarySSOToken());
        content.setEnterpriseAccessKey(params.getRelayParams());
        content.setRegToken(params.getRegToken());
        // The email is attached only for invite-only events and only when a non-empty profile
        // email is known; missing user info or profile leaves it out.
        if (params.isAllowInvitedAttendeesOnly()) {
            String userEmail = userRepository.userInfo != null && userRepository.userInfo.getUserProfile() != null ?
                    userRepository.userInfo.getUserProfile().getEmailId() : null;
            if (!TextUtils.isEmpty(userEmail)) {
                content.setEmailId(userEmail);
            }
        }
        request.setProperties(content);
        // The token request runs on the io scheduler, and its result goes through
        // EventTokenMapper, which is given this repository.
        return userRepository.requestPtAccessToken(apiUrl, request)
                .subscribeOn(Schedulers.io()).map(new EventTokenMapper(this));
    }

    @Override
    public EventAccessToken getAccessToken() {
        return accessToken;
    }

    @Override
    public EventPublicDetails getCachedPublicDetails() {
        return publicDetails;
    }

    @Override
    public void leaveEvent() {
        // Clears per-event state so the next startEvent requests a new token and getEventDetails
        // refetches public details; baseUrl and featureModel are kept.
        publicDetails = null;
        accessToken = null;
        apiUrl = null;
        trackerUrl = null;
    }

    @Override
    public Observable<EventDetails> getEventDetails(EventInitParams params) {
        String sharingUrlRoleChange = params.getSharingUrlRoleChange();
        // A non-empty role-change sharing URL takes precedence over the normal sharing URL.
        String sharingUrl = TextUtils.isEmpty(sharingUrlRoleChange) ? params.getSharingURL() : sharingUrlRoleChange;
        EventPublicDetails details = publicDetails;
        // Public details are loaded first unless they are already cached
        return (details == null ? getPublicDetails(baseUrl, sharingUrl) : Observable.just(details))
                .concatMap(new EventLoader(this, params));
    }

    @Override
    public Observable<EventPublicDetails> getPublicDetails(String appUrl, String sharingUrl) {
        // Stores the derived URLs as a side effect; later calls build their URLs from apiUrl and
        // trackerUrl, so they depend on this having run.
        baseUrl = appUrl;
        apiUrl = TextHelper.concatStrings(appUrl, "/api");
        trackerUrl = TextHelper.concatStrings(appUrl, "/tracker");
        // For sharing URL s, this is apiUrl followed by
        // /eventdetails/v1/events/public/details?sharingUrl=s, with s inserted as given.
        String url = String.format("%1$s/eventdetails/v1/events/public/details?sharingUrl=%2$s",
                apiUrl, sharingUrl);
        return api.getPublicDetails(url)
                .compose(responseTransformer.getResponseTransformer())
                .map(new EventUrlMapper(this));
    }

    @Override
    public Observable<NonLiveLink> getNonLiveAPI(String url) {
        // Built from the url argument rather than from stored fields, so it does not depend on
        // getPublicDetails having run.
        String nonLiveUrl = String.format("%1$s/a2m/static/primetime-config.json",
                CalendarUtils.normalizeUrl(url));
        return api.getNonLiveAPI(nonLiveUrl)
                .compose(responseTransformer.getResponseTransformer());
    }

    @Override
    public String getEventId() {
        // Returns a registration link rather than a bare ID: the normalized baseUrl, then
        // /a2m/register/, then the sharing URL.
        return String.format("%1$s/a2m/register/%2$s",
                CalendarUtils.normalizeUrl(baseUrl), publicDetails.getSharingUrl());
    }

    @Override
    public Observable<OnPremDetails> getOnPremDetails(String path, String exclude, String enterpriseId,
                                                      String extraHeader) {
        // Uses trackerUrl rather than apiUrl, and passes extraHeader alongside the bearer header.
        String url = String.format("%1$s/primetime/%2$s/%3$s?exclude=%4$s&enterpriseId=%5$s",
                trackerUrl, publicDetails.getEventId(), path, exclude, enterpriseId);
        return api.getOnPremDetails(url, authHeader(), extraHeader)
                .compose(responseTransformer.getResponseTransformer());
    }

    @Override
    public Completable unmuteParticipant(String instanceId, String attendeeId) {
        // Sends withdrawPromotion to the attendee's raise-hand endpoint; promote below calls a
        // different API method on the same URL.
        String url = String.format("%1$s/eventuser/v1/events/%2$s/instance/%3$s/attendee/%4$s/raisehand/",
                apiUrl, publicDetails.getEventId(), instanceId, attendeeId);
        return api.withdrawPromotion(url, authHeader());
    }

    @Override
    public Completable promote(String instanceId, String attendeeId) {
        String url = String.format("%1$s/eventuser/v1/events/%2$s/instance/%3$s/attendee/%4$s/raisehand/",
                apiUrl, publicDetails.getEventId(), instanceId, attendeeId);
        return api.promote(url, authHeader());
    }

    @Override
    public Completable demote(String instanceId, String panelistId) {
        // Targets the panelist's interactive resource and sends demote.
        String url = String.format("%1$s/eventuser/v1/events/%2$s/instance/%3$s/panelist/%4$s/interactive",
                apiUrl, publicDetails.getEventId(), instanceId, panelistId);
        return api.demote(url, authHeader());
    }

    @Override
    public Completable muteParticipant(String participantId, String instanceId, String participantType) {
        // participantType becomes a path segment between the instance and the participant ID, and
        // the request is sent with exitEvent.
        String url = String.format("%1$s/eventuser/v1/events/%2$s/instance/%3$s/%4$s/%5$s",
                apiUrl, publicDetails.getEventId(), instanceId, participantType, participantId);
        return api.exitEvent(url, authHeader());
    }

    @Override
    public Completable setLocked(String instanceId, String panelistId, boolean enabled) {
        // Sends enabled with updateRemoteAudioStatus to the panelist endpoint URL; setAudioMuted
        // below uses the same URL with updateRemoteVideoStatus.
        String url = String.format("%1$s/eventuser/v1/events/%2$s/instance/%3$s/panelist/%4$s/endpoint",
                apiUrl, publicDetails.getEventId(), instanceId, panelistId);
        return api.updateRemoteAudioStatus(url, enabled, authHeader());
    }

    @Override
    public Completable setAudioMuted(String instanceId, String panelistId, boolean enabled) {
        String url = String.format("%1$s/eventuser/v1/events/%2$s/instance/%3$s/panelist/%4$s/endpoint",
                apiUrl, publicDetails.getEventId(), instanceId, panelistId);
        return api.updateRemoteVideoStatus(url, enabled, authHeader());
    }

    @Override
    public Completable removeParticipant(String instanceId, String userId, String pollId) {
        // Builds a poll URL from instanceId and pollId and sends getPollStatus to it.
        String url = String.format("%1$s/polling/v1/events/%2$s/instances/%3$s/polls/%4$s",
                apiUrl, publicDetails.getEventId(), instanceId, pollId);
        return api.getPollStatus(url, authHeader());
    }

    @Override
    public PollUrl getPollUrl(String eventId, String pollId) {
        // Uses baseUrl, not apiUrl, together with the event token's prime-time token, so
        // accessToken must be set.
        return new PollUrl(baseUrl, eventId, accessToken.getPtToken(), pollId);
    }

    @Override
    public Observable<AttendeeCount> getAttendeeCount(String eventId, String instanceId) {
        // Takes the event ID as an argument instead of reading it from publicDetails.
        String url = String.format("%1$s/eventuser/v1/events/%2$s/instance/%3$s/attendeecount", apiUrl, eventId, instanceId);
        return api.getAttendeeCount(url, authHeader()).compose(responseTransformer.getResponseTransformer());
    }

    @Override
    public Observable<String> getStreamUrl() {
        // Fixed SAML request in redirect mode for the Android client; the response is reduced to
        // the identity provider login URL.
        String samlUrl = String.format("%1$s/eventuser/v1/user/sso/saml2/auth_request?mode=redirect&provisioningMode=permissive&redirectUri=/a2m/live-event&client=android&generateRefreshToken=true",
                apiUrl);
        String enterpriseId = String.valueOf(publicDetails.getEnterpriseId());
        return api.getSAMLAuthReq(samlUrl, enterpriseId).compose(responseTransformer.getResponseTransformer())
                .map(SAMLAuthReq::getIdPLoginUrl);
    }

    @Override
    public Observable<Participant> joinEvent(String deviceId, String guid,
                                             String customName,
                                             String emailAddress, String instanceId) {
        JoinEventBody.JoinEventDetail detail = new JoinEventBody.JoinEventDetail();
        // A null email leaves the detail's email unset, and a null guid omits the interactivity
        // detail entirely.
        if (emailAddress != null) {
            detail.setEmailId(emailAddress);
        }
        JoinEventBody body = new JoinEventBody();
        body.setDetail(detail);

        JoinEventBody.JoinEventEndpointDetail endpointDetail = new JoinEventBody.JoinEventEndpointDetail();
        endpointDetail.setBrowser("Android");
        endpointDetail.setEpType("Android");
        body.setEndpointDetail(endpointDetail);

        body.setEndpointGUID(deviceId);
        body.setName(customName);
        if (guid != null) {
            InteractivityDetail interactivityDetail = new InteractivityDetail();
            interactivityDetail.setEndpointGUID(guid);
            body.setInteractivityDetail(interactivityDetail);
        }
        // The role is lowercased into the path; for example, role Attendee posts to
        // .../instance/<instanceId>/attendee.
        String url = String.format("%1$s/eventuser/v1/events/%2$s/instance/%3$s/%4$s", apiUrl,
                publicDetails.getEventId(), instanceId, publicDetails.getRole().toLowerCase());
        return api.joinEvent(url, authHeader(), body);
    }

    @Override
    public Observable<ArrayList<Participant>> getParticipants(String instanceId) {
        // zip waits for one roster from each call and hands both to RosterMerger; if either stream
        // completes without emitting, no merged list is produced.
        return Observable.zip(getRoster(instanceId, "interactive"),
                getRoster(instanceId, "attendee"), new RosterMerger(this));
    }

    public final Observable<FetchRosterResponse> getRoster(String instanceId, String type) {
        String url = String.format(
                "%1$s/eventuser/v1/events/%2$s/instance/%3$s/live/roster/%4$s",
                apiUrl, publicDetails.getEventId(), instanceId, type);
        return api.getRoster(url, authHeader(), "", "NAME")
                .compose(responseTransformer.getResponseTransformer());
    }

    @Override
    public Observable<ArrayList<EventMessage>> getMessages(String scrollbackId, boolean isForward, int origsn,
                                                           String accessToken, long timeStamp) {
        String scrollbackUrl = String.format(
                "%1$s/chat/v1/events/%2$s/chat/scrollback/%3$s/%4$s", apiUrl,
                publicDetails.getEventId(), publicDetails.getRole(), scrollbackId);
        // Authorizes with the accessToken parameter, which shadows the field, rather than with
        // authHeader's event token.
        String auth = String.format(BEARER_FORMAT, accessToken);
        return api.getScrollBackMessages(scrollbackUrl, auth,
                isForward, origsn, timeStamp).compose(responseTransformer.getResponseTransformer());
    }

    @Override
    public Observable<EventVideoStream> getEventVideoStreams() {
        String url = String.format("%1$s/eventdetails/v1/events/%2$s/videoshare/stats", apiUrl, publicDetails.getEventId());
        return api.getVideoShareState(url, authHeader())
                .compose(responseTransformer.getResponseTransformer());
    }

    @Override
    public boolean isRecordingActive() {
        // Returns true when the cached role is Attendee in any letter case; this requires
        // publicDetails to be set.
        return publicDetails.getRole().equalsIgnoreCase("Attendee");
    }

    @Override
    public String buildShareLink(String participantId, String sessionCookie,
                                 String sessionToken) {
        // Unlike getPollUrl, this link is built from apiUrl.
        return new QnAURL(apiUrl, participantId, accessToken.getPtToken(), sessionCookie, sessionToken).toString();
    }
}
