/*
 * Builds and holds the client-side state of the current meeting and forwards meeting operations to
 * a REST repository (meetingRepository). initMeeting starts from the current user supplied by the
 * TokenManager and fetches a meeting token through MeetingTokenFetcher. AggregatedMeetingMapper
 * then maps each aggregated response. buildMeetingInfo caches a response in the repository and
 * stores the MeetingInfo that buildMeetingInfo2 derives from it; resetState clears that field and
 * updateMeetingInfo replaces it. Many in-meeting calls are gated by requireMeetingInProgress or
 * requireActiveMeeting, which read the field at the moment the method is called, while
 * Completable.defer blocks read it again at subscription.
 */
package app.calendar.sync;

import android.text.TextUtils;
import android.util.Log;

import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.meeting.api.RestrictedMeetingType;
import com.pelrarex.Base.push.model.BreakoutAuthRequest;
import com.pelrarex.Base.push.model.PushRoster;
import com.rensatia.inmeeting.breakoutsession.model.BreakoutAuthResponse;
import com.pelrarex.Base.rest.di.RestClient;
import com.pelrarex.Base.rest.model.dam.AssetsItem;
import com.pelrarex.Base.rest.model.dam.DamAssetsResponse;
import com.pelrarex.Base.rest.model.dam.DamTokenResponse;
import com.pelrarex.Base.rest.model.meeting.AggregatedMeetingResponse;
import com.pelrarex.Base.rest.model.meeting.Endpoint;
import com.pelrarex.Base.rest.model.meeting.InviteeModel;
import com.pelrarex.Base.rest.model.meeting.KickParticipantParams;
import com.pelrarex.Base.rest.model.meeting.LayoutMode;
import com.pelrarex.Base.rest.model.meeting.LeaderInfo;
import com.pelrarex.Base.rest.model.meeting.LiveMeetingInfo;
import com.pelrarex.Base.rest.model.meeting.MeetingAdvancedOptions;
import com.pelrarex.Base.rest.model.meeting.MeetingAttributes;
import com.pelrarex.Base.rest.model.meeting.MeetingCustomProperties;
import com.pelrarex.Base.rest.model.meeting.MeetingLockParams;
import com.pelrarex.Base.rest.model.meeting.MeetingToken;
import com.pelrarex.Base.rest.model.meeting.MeetingTokenParams;
import com.pelrarex.Base.rest.model.meeting.ScheduledMeetingInfo;
import com.pelrarex.Base.rest.model.meeting.SipPairingRequest;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomParams;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomParticipantApprovedRequest;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomStatusResponse;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeCountriesInfo;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeRequestParams;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeResponse;
import com.pelrarex.Base.rest.model.meeting.pstn.MeetingCapabilitiesModel;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnPairingResponse;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnRequestParams;
import com.pelrarex.Base.rest.model.meeting.ratedata.MeetingTNPSInfo;
import com.pelrarex.Base.rest.model.meeting.ratedata.RateMeetingData;
import com.pelrarex.Base.rest.model.meeting.ratedata.RateMeetingExtras;
import com.pelrarex.Base.rest.model.meeting.teleHealthAttributes.TeleHealthWaitingRoomResponse;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorDetailsResponse;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorLanguageResponse;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorResponse;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorStatusResponse;
import com.pelrarex.Base.services.exceptions.EventNotSupportedException;
import com.pelrarex.Base.services.exceptions.MeetingLockedException;
import com.pelrarex.Base.services.exceptions.MeetingNotInProgressException;
import com.pelrarex.Base.services.model.MeetingFeatures;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.services.model.MeetingInitParams;
import com.pelrarex.Base.services.model.MeetingSocketInfo;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import app.analytics.Analytics;
import app.branding.UserPreferences;
import app.dam.DamMeetingDetails;
import app.retrofit.ValueHolder;
import app.retrofit.api.MeetingApi;
import com.google.gson.internal.Primitives;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty;
import io.reactivex.rxjava3.internal.operators.completable.CompletableError;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class implements the meeting API on top of a MeetingApi repository and a
 * TokenManager. It holds the current MeetingInfo, which is null whenever no meeting is
 * active. In-meeting calls check that state first.
 */
public class MeetingSessionController implements app.meeting2.MeetingApi {

    /**
     * Log tag for the warnings written by rateMeeting and buildChatSocketInfo.
     */
    public static final String TAG = "x2";
    /**
     * Current meeting state, or null when none is active. buildMeetingInfo and updateMeetingInfo
     * write it and resetState clears it; both guard methods and the deferred endpoint lookups read
     * it.
     */
    public MeetingInfo meetingInfo;
    /**
     * Repository behind almost every remote call here; it also supplies the meeting token whose
     * scope drives moderator status, leader id and the chat join message.
     */
    public MeetingApi meetingRepository;
    /**
     * Supplies the current-user stream that rateMeeting, getPstnPairing and initMeeting chain
     * their work from.
     */
    public TokenManager sessionSource;
    /**
     * Comma-separated attribute names, read once in the constructor. initMeeting passes them into
     * the token params and buildMeetingInfo2 filters leader attributes by them. The value must be
     * non-null because buildMeetingInfo2 calls length() on it.
     */
    public String requiredAttributes;
    /**
     * Set to null at the start of each requestCallMe, so getCallMeResponse returns null until it
     * is assigned again.
     */
    public CallMeResponse callMeResponse;
    /**
     * Receives the push-enabled flag at the end of buildMeetingInfo2; that call needs this field
     * to be set.
     */
    public UserPreferences settingsStore;

    /**
     * The TokenManager argument becomes sessionSource and the MeetingApi argument becomes
     * meetingRepository, whatever the parameter names suggest. The required attributes are read
     * from the fiber manager only here, so later changes there are not seen.
     */
    public MeetingSessionController(TokenManager meetingsRepository, MeetingApi sessionRepository, FiberMessageHandler fiberMessageHandler) {
        this.meetingRepository = sessionRepository;
        this.sessionSource = meetingsRepository;
        requiredAttributes = fiberMessageHandler.fiberManager.getRequiredMeetingAttributes();

    }

    @Override
    public MeetingInfo buildMeetingInfo(AggregatedMeetingResponse response, MeetingInitParams params, boolean isModerator) {
        // The response is cached before the build runs. If buildMeetingInfo2 throws (locked
        // meeting, unsupported event), the cache already holds the new response while meetingInfo
        // keeps its previous value.
        meetingRepository.cacheMeetingResponse(response);
        meetingInfo = buildMeetingInfo2(response, params, isModerator);
        return meetingInfo;
    }

    @Override
    public Completable lockMeeting(MeetingLockParams params) {
        // Passes the params straight through with no meeting-state check.
        return meetingRepository.lockMeeting(params);
    }

    @Override
    public Single<Endpoint> getEndpoints() {
        // An empty SipPairingRequest is sent; no field of it is filled here.
        SipPairingRequest request = new SipPairingRequest();
        return meetingRepository.pairSip(request);
    }

    @Override
    public MeetingInfo getMeetingInfo() {
        return meetingInfo;
    }

    @Override
    public String getMeetingId() {
        // Returns the access token of the repository's meeting token. It does not read
        // meetingInfo, so it runs whether or not a meeting is active.
        return getMeetingToken().getAccessToken();
    }

    @Override
    public String getMeetingUrl() {
        // Reads the participant guid of the stored endpoint, so this throws NullPointerException
        // when meetingInfo is null.
        return meetingInfo.getEndpoint().getParticipantGuid();
    }

    @Override
    public Completable stopRecording() {
        // Delegates to the repository's leaveMeeting with the literal argument "stop", with no
        // meeting-state check.
        return meetingRepository.leaveMeeting("stop");
    }

    @Override
    public CallMeResponse getCallMeResponse() {
        return callMeResponse;
    }

    @Override
    public Completable rateMeeting(RateMeetingData rateMeetingData) {
        // A null rating yields a failed Completable carrying a bare Throwable; nothing is sent.
        if (rateMeetingData == null) {
            String message = "Rating failed due to empty ratemeetingData info.";
            Log.w(TAG, message);
            Throwable throwable = new Throwable();
            return new CompletableError(throwable);
        }
        RateMeetingExtras rateMeetingExtras = rateMeetingData.getRateMeetingExtras();
        // Missing extras are replaced with an empty instance, so the RateMeetingMapper always
        // receives data with non-null extras.
        rateMeetingExtras = rateMeetingExtras == null ? new RateMeetingExtras() : rateMeetingExtras;
        rateMeetingData.setRateMeetingExtras(rateMeetingExtras);
        // Each emitted current user is turned into a Completable by RateMeetingMapper, which is
        // given this controller and the prepared data.
        return sessionSource.getCurrentUser().flatMapCompletable(new RateMeetingMapper(this, rateMeetingData));
    }

    @Override
    public Observable<Integer> startRecording() {
        // Each quota emission is passed in order through RecordingQuotaChecker, built with this
        // controller; concatMap keeps the results in emission order.
        return meetingRepository.getRecordingQuota().concatMap(new RecordingQuotaChecker(this));
    }

    @Override
    public Completable setRecording(boolean startRecording) {
        // The state is checked once now and again at subscription, because setScreenShare runs
        // inside defer and does its own check. defer also delays reading the endpoint guid until
        // subscription, so a null meetingInfo cannot throw during assembly.
        return requireMeetingInProgress().andThen(Completable.defer(() -> setScreenShare(startRecording, meetingInfo.getEndpoint().getEndpointGuid())));
    }

    @Override
    public Completable setVolume(int volume) {
        // kickParticipant is invoked as soon as setVolume runs, with an empty
        // KickParticipantParams and the volume value; only subscription to its Completable waits
        // for the state check.
        return requireMeetingInProgress().andThen(meetingRepository.kickParticipant(new KickParticipantParams(), volume));
    }

    @Override
    public Completable updateTags(Set<String> emailAddressList) {
        // The address set is wrapped as the invitee list of a new InviteeModel before the gated
        // inviteParticipant call.
        InviteeModel inviteeModel = new InviteeModel();
        inviteeModel.setInvitees(emailAddressList);
        return requireMeetingInProgress().andThen(meetingRepository.inviteParticipant(inviteeModel));
    }

    @Override
    public Completable pairPstn(PstnPairingResponse pstnPairingResponse, boolean isPairing) {
        // true forwards the response to the repository's pairPstn; false calls deleteMeeting with
        // the response's connection guid.
        if (isPairing) {
            return meetingRepository.pairPstn(pstnPairingResponse);
        } else {
            return meetingRepository.deleteMeeting(pstnPairingResponse.getConnectionGuid());
        }
    }

    @Override
    public Observable<PstnPairingResponse> getPstnPairing(MeetingInfo meetingInfo) {
        // Uses the MeetingInfo passed in, not the stored field, so it works before
        // buildMeetingInfo has run; that object's username becomes the endpoint name.
        PstnRequestParams params = new PstnRequestParams();
        params.setEndpointName(meetingInfo.getUsername());
        return sessionSource.getCurrentUser().concatMap(new PstnUserIdMapper(this, params));
    }

    @Override
    public Completable setMuteOnEntry(boolean muteOnEntry) {
        // Both checks run when this method is called and test the same field. The endpoint guid is
        // read only at subscription, inside defer.
        return requireMeetingInProgress()
                .andThen(requireMeetingInProgress()
                        .andThen(Completable.defer(() -> meetingRepository.setAudioMuted(muteOnEntry, meetingInfo.getEndpoint().getEndpointGuid()))));
    }

    /**
     * Observable form of the guard for concatMap chains. It emits exactly one ValueHolder wrapping
     * null, or fails with MeetingNotInProgressException. The decision is taken at call time, not
     * at subscription.
     */
    public final Observable<ValueHolder<Void>> requireActiveMeeting() {
        if (meetingInfo == null) {
            return Observable.error(new MeetingNotInProgressException());
        }
        return Observable.just(new ValueHolder<>(null));
    }

    /**
     * Completable form of the guard, returning either the shared empty Completable or an error.
     * Like requireActiveMeeting it decides at call time, so a meeting reset after this call but
     * before subscription still passes.
     */
    public final Completable requireMeetingInProgress() {
        if (meetingInfo == null) {
            return new CompletableError(new MeetingNotInProgressException());
        }
        return CompletableEmpty.INSTANCE;
    }

    /**
     * The parameter meetingInfo is the aggregated server response and hides the field of the same
     * name; this method never writes the field. Leader info, scheduled info and its advanced
     * options are dereferenced without checks at several points, so the response must carry all
     * three.
     */
    public final MeetingInfo buildMeetingInfo2(AggregatedMeetingResponse meetingInfo, MeetingInitParams params, boolean isModerator) {
        LiveMeetingInfo liveMeetingInfo = meetingInfo.getLiveMeetingInfo();
        // The lock check runs only when the isModerator argument is true, but inside it the token
        // scope decides moderator status. With the argument false, no lock check is done here at
        // all.
        if (isModerator) {
            // A non-moderator can't join a locked meeting unless the waiting room screen is shown.
            if (meetingRepository.getMeetingToken().getScope().isModerator() == false && liveMeetingInfo != null && liveMeetingInfo.isLocked()) {
                if (!params.isWaitingRoomScreenVisible()) {
                    throw new MeetingLockedException();
                }
            }
        }

        // An event meeting can only be built when the caller supplied event init params; otherwise
        // the build stops with EventNotSupportedException.
        if (params.getEventInitParams() == null && meetingInfo.isEvent()) {
            throw new EventNotSupportedException();
        }
        MeetingInfo meetingInfoObj = new MeetingInfo();
        meetingInfoObj.setPasscode(params.getPasscode());
        meetingInfoObj.setUsername(params.getUsername());
        meetingInfoObj.setEndpoint(meetingInfo.getEndpoint());
        LeaderInfo leaderInfo = meetingInfo.getLeaderInfo();
        meetingInfoObj.setMeetingPicURL(leaderInfo.getProfilePictureURL());
        // Title order: scheduled title, then live title, then the caller's title. For example, an
        // empty scheduled title, no live info and a params title "Standup" give "Standup".
        String meetingTitle = "";
        if (TextUtils.isEmpty(meetingInfo.getScheduledMeetingInfo().getTitle())) {
            meetingTitle = liveMeetingInfo != null ? liveMeetingInfo.getTitle() : null;
        } else {
            meetingTitle = meetingInfo.getScheduledMeetingInfo().getTitle();
        }

        if (TextUtils.isEmpty(meetingTitle))
            meetingTitle = params.getMeetingTitle();

        meetingInfoObj.setMeetingTitle(meetingTitle);

        // The stored moderator flag comes from the token scope, not from the isModerator argument,
        // so the two can differ.
        boolean isMod = meetingRepository.getMeetingToken().getScope().isModerator();
        meetingInfoObj.setIsModerator(isMod ? true : false);
        meetingInfoObj.setMeetingUri(meetingRepository.getMeetingToken().getScope().getMeetingUri());
        meetingInfoObj.setMeetingId(params.getMeetingId());
        meetingInfoObj.setEnterpriseID(meetingInfo.getMeetingEnterpriseId());
        meetingInfoObj.setEnterpriseName(meetingInfo.getMeetingEnterpriseName());
        String meetingAccessType = meetingInfo.getScheduledMeetingInfo().getAdvancedMeetingOptions().getMeetingAccessType();
        // The raw access type is recorded as an analytics super property before parsing. The
        // meeting counts as restricted only when it parses to INVITEE or ENTERPRISE.
        Analytics.setSuperProperty("Meeting Access Type", meetingAccessType);
        meetingInfoObj.setRestrictedMeeting(RestrictedMeetingType.fromString(meetingAccessType) == RestrictedMeetingType.INVITEE ||
                RestrictedMeetingType.fromString(meetingAccessType) == RestrictedMeetingType.ENTERPRISE);
        // Screen-share permissions and the meeting guid are set only when live info exists;
        // otherwise MeetingInfo keeps its defaults for them.
        if (liveMeetingInfo != null) {
            meetingInfoObj.setModeratorScreenShareAllowed(liveMeetingInfo.isAllowModeratorScreenShare());
            meetingInfoObj.setParticipantScreenShareAllowed(liveMeetingInfo.isAllowParticipantsStartScreenShare());
            meetingInfoObj.setParticipantScreenShareHijackAllowed(liveMeetingInfo.isAllowParticipantsHijackScreenShare());
            meetingInfoObj.setMeetingGuid(liveMeetingInfo.getMeetingGuid());
        }
        meetingInfoObj.setClosedCaptioningAllowed(meetingInfo.getScheduledMeetingInfo().getAdvancedMeetingOptions().isAllowClosedCaptioning());
        // The leader id comes from the response's own auth token when present, not from the
        // repository token.
        if (meetingInfo.getAuthToken() != null) {
            meetingInfoObj.setLeaderId(meetingInfo.getAuthToken().getScope().getLeaderId());
        }

        // The isModerator argument selects this fuller path: all client feature flags, more leader
        // attributes, passcode and start time, and chat events in the join message.
        if (isModerator) {

            MeetingFeatures meetingFeatures = new MeetingFeatures();
            LiveMeetingInfo liveMeetingInfo1 = meetingInfo.getLiveMeetingInfo();
            if (null != liveMeetingInfo1) {
                meetingFeatures.setAudioMuteOnEntry(liveMeetingInfo1.isAudioMuteOnEntry());
                meetingFeatures.setIsChatEnabled(liveMeetingInfo1.isChatEnabled());
                // Screen share defaults to enabled only when live info exists; a non-null feature
                // list then overrides it below.
                meetingFeatures.setIsScreenShareEnabled(true);
            }
            LeaderInfo leaderInfo1 = meetingInfo.getLeaderInfo();
            if (null != leaderInfo1) {
                List<String> enableFeaturesList = leaderInfo1.getEnabledFeatures();
                if (enableFeaturesList != null) {
                    // Each flag is true exactly when its fixed key is in the leader's enabled
                    // list. Screen share is the one inverted key: it is disabled when
                    // "disable_content_sharing" is listed.
                    meetingFeatures.setIsScreenShareEnabled(!enableFeaturesList.contains("disable_content_sharing"));
                    meetingFeatures.setPstnPairingEnabled(enableFeaturesList.contains("pstn_pairing"));
                    meetingFeatures.setPushRosterEnabled(enableFeaturesList.contains("roster_push_notification"));
                    meetingFeatures.setTnpsEnabled(enableFeaturesList.contains("mobile_tnps"));
                    meetingFeatures.setDolbyEnabled(enableFeaturesList.contains("dolby_client_android"));
                    meetingFeatures.setRestrictUnauthDevEnabled(enableFeaturesList.contains("restrict_unauthorized_device"));
                    meetingFeatures.setScreenShotSecureEnabled(enableFeaturesList.contains("screenshot_secure"));
                    meetingFeatures.setPrivateChatEnabled(enableFeaturesList.contains("private_chat"));
                    meetingFeatures.setBreakoutEnabled(enableFeaturesList.contains("breakout_enable_android"));
                    meetingFeatures.setCallMeEnabled(enableFeaturesList.contains("pstn_dialout"));
                    meetingFeatures.setLockedMeetingEnabled(enableFeaturesList.contains("android_locked_meeting_auto_join"));
                    meetingFeatures.setSequinEnabled(enableFeaturesList.contains("android_sequin"));
                    meetingFeatures.setMobileAndroidCCEnabled(enableFeaturesList.contains("mobile_android_cc"));
                    meetingFeatures.setLowBandWidthEnabled(enableFeaturesList.contains("android_lowbandwidthmode_onentry"));
                    meetingFeatures.setCDLEnabled(enableFeaturesList.contains("android_client_driven_layouts"));
                    meetingFeatures.set5By5Enabled(enableFeaturesList.contains("android_5by5"));
                    meetingFeatures.setInterpreterAllowed(enableFeaturesList.contains("android_allow_interpreters"));
                    meetingFeatures.setSmartVirtualWaitingRoom(enableFeaturesList.contains("android_telehealth_custom_waiting_room"));
                    meetingFeatures.setAdminTeleHealthSettingsEnabled(enableFeaturesList.contains("admin_telehealth_settings"));
                    meetingFeatures.setMobileAndroidRaiseHandEnabled(enableFeaturesList.contains("mobile_android_raise_hand"));
                    meetingFeatures.setProfilePicEnabled(enableFeaturesList.contains("mobile_android_display_profile_pic"));
                    meetingFeatures.setChatHistoryWipeEnabled(enableFeaturesList.contains("mobile_android_chat_wipe"));
                    meetingFeatures.setHardMutedOptionEnabled(enableFeaturesList.contains("mobile_android_hard_mute"));
                    meetingFeatures.setBigsurForceUpgradeDisabled(enableFeaturesList.contains("mobile_android_disable_bigsur_force_upgrade"));
                    // The complete list is also kept as an array, so keys without a dedicated
                    // setter remain available.
                    meetingFeatures.setFeaturesArray(enableFeaturesList.toArray(new String[enableFeaturesList.size()]));
                }

                if (leaderInfo1.getAttributes() != null) {
                    List<MeetingAttributes> meetingAttributes = leaderInfo1.getAttributes();

                    // Attributes are scanned in order, and a later attribute with the same name
                    // overwrites an earlier result. Two names match case-insensitively and the
                    // rest must match exactly. Each attribute's name must be non-null.
                    for (int i = 0; i < meetingAttributes.size(); i++) {
                        MeetingAttributes attribute = meetingAttributes.get(i);
                        if (attribute.getName().equals("onvideo_tnps")) {
                            MeetingTNPSInfo meetingTNPSInfo = MeetingTNPSInfo.createTNPSInfo(attribute.getValue());
                            meetingInfoObj.setTnpsInfo(meetingTNPSInfo);
                        }

                        if (attribute.getName().equals("dialout_allowed_countries_info")) {
                            CallMeCountriesInfo callMeCountriesInfo = CallMeCountriesInfo.getCountriesInfo(attribute.getValue());
                            meetingInfoObj.setCallMeCountriesInfo(callMeCountriesInfo);
                        }
                        if (attribute.getName().equals("android_config_xml_override")) {
                            meetingInfoObj.setCustomConfigXML(attribute.getValue());
                        }
                        if (attribute.getName().equalsIgnoreCase("waiting_for_moderator_message")) {
                            // parseLocalizedMessage gives null when no entry matches the device
                            // language or the value fails to parse, so the message can end up
                            // null.
                            String message = parseLocalizedMessage(attribute.getValue());
                            meetingInfoObj.setWaitingForModeratorMsg(message);
                        }
                        if (attribute.getName().equalsIgnoreCase("only_participant_message")) {
                            String message = parseLocalizedMessage(attribute.getValue());
                            meetingInfoObj.setNoOneHereMsg(message);
                        }
                        if (attribute.getName().equals("telehealth_waiting_room")) {
                            TeleHealthWaitingRoomResponse teleHealthWaitingRoomResponse = parseTeleHealthResponse(attribute.getValue());
                            meetingInfoObj.setTeleHealthWaitingRoomResponse(teleHealthWaitingRoomResponse);
                        }
                    }
                }
            }
            ScheduledMeetingInfo scheduledMeetingInfo = meetingInfo.getScheduledMeetingInfo();

            if (scheduledMeetingInfo != null) {


                MeetingAdvancedOptions advancedMeetingOptions = scheduledMeetingInfo.getAdvancedMeetingOptions();
                MeetingCustomProperties customMeetingProperties = scheduledMeetingInfo.getCustomMeetingProperties();

                // Encryption is null when there are no advanced options; the three flags below
                // fall back to false in that case.
                meetingFeatures.setEncrypted(advancedMeetingOptions != null ?
                        advancedMeetingOptions.getEncryptionType() : null);
                meetingInfoObj.setTeleVisitEnabled(advancedMeetingOptions != null ? advancedMeetingOptions.getTeleVisitEnabled() : false);
                meetingInfoObj.setInterpreterAllowed(advancedMeetingOptions != null ? advancedMeetingOptions.getAllowInterpreters() : false);
                meetingInfoObj.setHasLiveInterpretation(advancedMeetingOptions != null ? advancedMeetingOptions.isHasLiveInterpretation() : false);

                // The tele-visit welcome and provider details are copied only when tele visit is
                // enabled and custom properties exist.
                if (advancedMeetingOptions != null && advancedMeetingOptions.getTeleVisitEnabled()
                        && customMeetingProperties != null) {

                    meetingInfoObj.setWelcomeText(customMeetingProperties.getWelcomeText());
                    meetingInfoObj.setProviderName(customMeetingProperties.getProviderName());
                    meetingInfoObj.setProviderTitle(customMeetingProperties.getProviderTitle());
                    meetingInfoObj.setProviderImage(customMeetingProperties.getProviderImage());
                    meetingInfoObj.setChiefComplaint(customMeetingProperties.getChiefComplaint());
                    meetingInfoObj.setUseProfilePicture(customMeetingProperties.isUseProfilePicture());
                    meetingInfoObj.setUseEnterpriseWelcomeText(customMeetingProperties.isUseEnterpriseWelcomeText());
                }

                // Each link of the configuration chain is null-checked, so interpretation
                // languages stay unset when any link is missing.
                if (scheduledMeetingInfo.getConfigurations() != null
                        && scheduledMeetingInfo.getConfigurations().getLiveInterpretationConfigs() != null
                        && scheduledMeetingInfo.getConfigurations().getLiveInterpretationConfigs().getLanguages() != null) {
                    meetingInfoObj.setInterpretationLanguages(scheduledMeetingInfo.getConfigurations().getLiveInterpretationConfigs().getLanguages());
                }

                // Passcode, start time and the passcode-required flag are set only on this branch.
                // On the other branch they keep their defaults, which later picks the shorter
                // join-URL format.
                meetingInfoObj.setParticipantPasscode(scheduledMeetingInfo.getAttendeePasscode());
                meetingInfoObj.setStartTime(scheduledMeetingInfo.getStart());
                meetingInfoObj.setParticipantPasscodeRequired(scheduledMeetingInfo.isAddAttendeePasscode());
            }
            meetingInfoObj.setFeatures(meetingFeatures);
            // callGuid is true here, so chat events and the call guid can be added to the join
            // message.
            meetingInfoObj.setChatInfo(buildChatSocketInfo(meetingInfo, meetingInfoObj.getUsername(), meetingInfoObj.getFeatures().isChatEnabled(), meetingInfoObj.getFeatures().isPrivateChatEnabled(), true));
        } else {
            // Non-moderator path: fewer flags, and chat and private chat are never set, so their
            // MeetingFeatures defaults reach buildChatSocketInfo.
            MeetingFeatures meetingFeatures = new MeetingFeatures();
            LeaderInfo leaderInfo1 = meetingInfo.getLeaderInfo();
            if (null != leaderInfo1) {
                List<String> enableFeaturesList = leaderInfo1.getEnabledFeatures();
                if (enableFeaturesList != null) {
                    meetingFeatures.setPushRosterEnabled(enableFeaturesList.contains("roster_push_notification"));
                    meetingFeatures.setLockedMeetingEnabled(enableFeaturesList.contains("android_locked_meeting_auto_join"));
                    meetingFeatures.setMobileAndroidCCEnabled(enableFeaturesList.contains("mobile_android_cc"));
                    meetingFeatures.setLowBandWidthEnabled(enableFeaturesList.contains("android_lowbandwidthmode_onentry"));
                    meetingFeatures.setMobileAndroidRaiseHandEnabled(enableFeaturesList.contains("mobile_android_raise_hand"));
                    meetingFeatures.setSmartVirtualWaitingRoom(enableFeaturesList.contains("android_telehealth_custom_waiting_room"));
                    meetingFeatures.setAdminTeleHealthSettingsEnabled(enableFeaturesList.contains("admin_telehealth_settings"));
                    meetingFeatures.setProfilePicEnabled(enableFeaturesList.contains("mobile_android_display_profile_pic"));
                    meetingFeatures.setChatHistoryWipeEnabled(enableFeaturesList.contains("mobile_android_chat_wipe"));
                    meetingFeatures.setHardMutedOptionEnabled(enableFeaturesList.contains("mobile_android_hard_mute"));
                    meetingFeatures.setBigsurForceUpgradeDisabled(enableFeaturesList.contains("mobile_android_disable_bigsur_force_upgrade"));
                    meetingFeatures.setFeaturesArray(enableFeaturesList.toArray(new String[enableFeaturesList.size()]));
                }

                if (leaderInfo1.getAttributes() != null) {
                    List<MeetingAttributes> meetingAttributes = leaderInfo1.getAttributes();

                    for (MeetingAttributes attribute : meetingAttributes) {

                        // The custom locked-meeting message is read only on this path, alongside
                        // the shared waiting-room and message attributes.
                        if (attribute.getName().equals("custom_locked_meeting_message")) {
                            String lockedMeetingMessage = parseLocalizedMessage(attribute.getValue());
                            meetingInfoObj.setMeetingLockedMessage(lockedMeetingMessage);
                        }
                        if (attribute.getName().equals("telehealth_waiting_room")) {
                            TeleHealthWaitingRoomResponse teleHealthWaitingRoomResponse = parseTeleHealthResponse(attribute.getValue());
                            meetingInfoObj.setTeleHealthWaitingRoomResponse(teleHealthWaitingRoomResponse);
                        }
                        if (attribute.getName().equalsIgnoreCase("waiting_for_moderator_message")) {
                            String waitingForModeratorMsg = parseLocalizedMessage(attribute.getValue());
                            meetingInfoObj.setWaitingForModeratorMsg(waitingForModeratorMsg);
                        }
                        if (attribute.getName().equalsIgnoreCase("only_participant_message")) {
                            String onlyParticipantMsg = parseLocalizedMessage(attribute.getValue());
                            meetingInfoObj.setNoOneHereMsg(onlyParticipantMsg);
                        }
                    }
                }
            }

            ScheduledMeetingInfo scheduledMeetingInfo = meetingInfo.getScheduledMeetingInfo();

            if (scheduledMeetingInfo != null) {
                MeetingAdvancedOptions advancedMeetingOptions = scheduledMeetingInfo.getAdvancedMeetingOptions();
                MeetingCustomProperties customMeetingProperties = scheduledMeetingInfo.getCustomMeetingProperties();

                meetingInfoObj.setTeleVisitEnabled(advancedMeetingOptions != null ? advancedMeetingOptions.getTeleVisitEnabled() : false);
                meetingInfoObj.setInterpreterAllowed(advancedMeetingOptions != null ? advancedMeetingOptions.getAllowInterpreters() : false);

                if (advancedMeetingOptions != null && advancedMeetingOptions.getTeleVisitEnabled()
                        && customMeetingProperties != null) {

                    meetingInfoObj.setWelcomeText(customMeetingProperties.getWelcomeText());
                    meetingInfoObj.setProviderName(customMeetingProperties.getProviderName());
                    meetingInfoObj.setProviderTitle(customMeetingProperties.getProviderTitle());
                    meetingInfoObj.setProviderImage(customMeetingProperties.getProviderImage());
                    meetingInfoObj.setChiefComplaint(customMeetingProperties.getChiefComplaint());
                    meetingInfoObj.setUseProfilePicture(customMeetingProperties.isUseProfilePicture());
                    meetingInfoObj.setUseEnterpriseWelcomeText(customMeetingProperties.isUseEnterpriseWelcomeText());
                }

                if (scheduledMeetingInfo.getConfigurations() != null
                        && scheduledMeetingInfo.getConfigurations().getLiveInterpretationConfigs() != null
                        && scheduledMeetingInfo.getConfigurations().getLiveInterpretationConfigs().getLanguages() != null) {
                    meetingInfoObj.setInterpretationLanguages(scheduledMeetingInfo.getConfigurations().getLiveInterpretationConfigs().getLanguages());
                }
            }
            meetingInfoObj.setFeatures(meetingFeatures);
            // callGuid is false, so the join message subscribes only to endpoint and meeting
            // events and carries no call guid.
            meetingInfoObj.setChatInfo(buildChatSocketInfo(meetingInfo, meetingInfoObj.getUsername(), meetingInfoObj.getFeatures().isChatEnabled(), meetingInfoObj.getFeatures().isPrivateChatEnabled(), false));
        }

        // Both branches set features, so the push setting is always written here, taken from the
        // force-upgrade-disabled flag.
        if (meetingInfoObj.getFeatures() != null) {
            settingsStore.setPushEnabled(meetingInfoObj.getFeatures().isBigsurForceUpgradeDisabled());
        }

        meetingInfoObj.setPstnInfo(meetingInfo.getPhoneContactInfo());
        meetingInfoObj.setSequinMeeting(meetingInfo.isSequinMeeting());
        meetingInfoObj.setXlmEnabled(meetingInfo.isXlmEnabled());
        // Waiting-room capability is set only when editability is present. It is true if the room
        // is enabled or the editability allows it.
        if (meetingInfo.getScheduledMeetingInfo() != null && meetingInfo.getScheduledMeetingInfo().getAdvancedMeetingOptions() != null) {
            meetingInfoObj.setWaitingRoomEnabled(meetingInfo.getScheduledMeetingInfo().getAdvancedMeetingOptions().isWaitingRoomEnabled());
            if(null !=  meetingInfo.getScheduledMeetingInfo().getAdvancedMeetingOptions().getEditability()){
                meetingInfoObj.setWaitingRoomCapable(meetingInfo.getScheduledMeetingInfo().getAdvancedMeetingOptions().isWaitingRoomEnabled() ||meetingInfo.getScheduledMeetingInfo().getAdvancedMeetingOptions().getEditability().isWaitingRoomEnabled());
            }
        }
        if (liveMeetingInfo != null) {
            String participantJoinURL = liveMeetingInfo.getParticipantWebJoinURL();
            if (participantJoinURL == null) {
                // Without a server join URL, one is derived. The current meeting id is lowercased
                // and every "api." is removed: "api.host" becomes "host", giving "host/123/456"
                // when a passcode is required or "host/123" otherwise.
                participantJoinURL = (meetingRepository.getCurrentMeetingId().toLowerCase()).replace("api.", "");
                // The two-placeholder format ignores the third argument, so the passcode appears
                // only in the three-part form.
                String requiredURL = meetingInfoObj.isParticipantPasscodeRequired() ? "%1$s/%2$s/%3$s" : "%1$s/%2$s";
                participantJoinURL = String.format(requiredURL, participantJoinURL, meetingInfoObj.getMeetingId(), meetingInfoObj.getParticipantPasscode());
            }
            meetingInfoObj.setParticipantJoinURL(participantJoinURL);
            meetingInfoObj.setRecordinginfo(liveMeetingInfo.getRecordinginfo());
            meetingInfoObj.setRecordingEnabled(liveMeetingInfo.isRecordingEnabled());
            meetingInfoObj.setModeratorLess(liveMeetingInfo.isModeratorLess());
            meetingInfoObj.setLocked(liveMeetingInfo.isLocked());
            // Only the first stream of a non-empty list is kept.
            if(liveMeetingInfo.getSmStreams() != null && liveMeetingInfo.getSmStreams().size() > 0) {
                meetingInfoObj.setFacebookLiveInfo(liveMeetingInfo.getSmStreams().get(0));
            }
        }

        boolean isSequinMeeting = meetingInfo.isSequinMeeting();
        boolean isSequinClientFeatureEnabled = meetingInfoObj.getFeatures().isSequinEnabled();
        // The sequin flags are registered as analytics super properties only when an Analytics
        // instance exists; a JSONException is printed and registration still goes ahead with
        // whatever was put.
        JSONObject properties1 = new JSONObject();
        try {
            properties1.put("isSequinMeeting", isSequinMeeting);
            properties1.put("isSequinClientFeatureEnabled", isSequinClientFeatureEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics analytics = Analytics.instance;
        if (analytics != null) {
            Analytics.registerSuperProperties(properties1);
        }

        // Guid analytics need both the endpoint and live info. The participant guid is also sent
        // as a string event right after registration.
        if (meetingInfo.getEndpoint() != null && meetingInfo.getLiveMeetingInfo() != null) {
            String endpointGuid = meetingInfo.getEndpoint().getEndpointGuid();
            String participantGuid = meetingInfo.getEndpoint().getParticipantGuid();
            String meetingGuid = meetingInfo.getLiveMeetingInfo().getMeetingGuid();
            JSONObject properties2 = new JSONObject();

            try {
                properties2.put("endpointGuid", endpointGuid);
                properties2.put("participantGuid", participantGuid);
                properties2.put("meetingGuid", meetingGuid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Analytics analytics2 = Analytics.instance;
            if (analytics2 != null) {
                Analytics.registerSuperProperties(properties2);
            }
            Analytics.trackStringEvent("participantGuid",participantGuid);
        }

        // An empty requiredAttributes, or a leader with no attribute list, skips this step.
        // Otherwise names are split on commas without trimming, so "a, b" looks for "a" and " b".
        // Matching leader attributes are formatted and joined by List.toString, giving text such
        // as "[x, y]".
        if (requiredAttributes.length() > 0 && leaderInfo.getAttributes() != null) {
            // String.split drops trailing empty strings, so "a,b," gives ["a", "b"]. Arrays.asList
            // returns a fixed-size list, used here only for lookup.
            List<String> requiredMeetingAttributeNames = Arrays.asList(requiredAttributes.split(","));
            List<MeetingAttributes> attributeList = leaderInfo.getAttributes();
            String meetingAtributes = attributeList.stream().filter(new MeetingNameFilter(requiredMeetingAttributeNames)).map(AttributeJsonFormatter.INSTANCE).collect(Collectors.toList()).toString();
            meetingInfoObj.setRequiredMeetingAttributes(meetingAtributes);

        }


        // The object is returned without being stored; buildMeetingInfo assigns it to the field.
        return meetingInfoObj;
    }


    /**
     * Builds the chat socket info and its "meeting.register" join message.
     * Chat events and the call guid are only added when {@code callGuid} is set.
     *
     * @param meetingInfo
     * @param name
     * @param isChatEnabled
     * @param isPrivateChatEnabled
     * @param callGuid
     * @return
     */
    public final MeetingSocketInfo buildChatSocketInfo(AggregatedMeetingResponse meetingInfo, String name, boolean isChatEnabled, boolean isPrivateChatEnabled, boolean callGuid) {
        // The socket name is the user's display name, which also appears as full_name in the join
        // message.
        MeetingSocketInfo meetingSocketInfo = new MeetingSocketInfo();
        meetingSocketInfo.setSocketUrl(meetingInfo.getChatUrl());
        meetingSocketInfo.setSocketName(name);
        try {
            JSONObject user;
            JSONArray chatMessage = new JSONArray();
            // The join message is a JSON array whose first element is the event name and whose
            // second is the registration object, e.g. ["meeting.register", {...}].
            chatMessage.put(0, "meeting.register");

            JSONObject chatObject = new JSONObject();

            // Leader id, leader status, numeric id and access token are each read from the
            // repository token at this moment, so the token must already be present.
            chatObject.put("leader_id", meetingRepository.getMeetingToken()
                    .getScope().getLeaderId());

            user = new JSONObject();
            user.put("full_name", name);
            user.put("is_leader", meetingRepository.getMeetingToken()
                    .getScope().isModerator());
            chatObject.put("user", user);

            chatObject.put("numeric_id", meetingRepository.getMeetingToken()
                    .getScope().getMeetingId());

            chatObject.put("access_token", meetingRepository.getMeetingToken()
                    .getAccessToken());

            // The protocol is sent as the string "2", not a number.
            chatObject.put("protocol", "2");

            List<String> events = new ArrayList<>();
            events.add("endpoint");
            events.add("meeting");
            // With callGuid false, chat flags are ignored and no callguid key is written.
            if (callGuid) {
                if (isChatEnabled) {
                    events.add("chat");
                    if (isPrivateChatEnabled) {
                        events.add("private_chat");
                    }
                }
                if (null != meetingInfo.getEndpoint()) {
                    chatObject.put("callguid", meetingInfo.getEndpoint().getEndpointGuid());
                }
            }
            // A moderator with chat and private chat enabled gets
            // ["endpoint","meeting","chat","private_chat"]; with chat off, private chat is skipped
            // even if enabled.
            chatObject.put("events", new JSONArray(events));
            chatObject.put("lastClearChatNotification", true);
            chatMessage.put(chatObject);
            meetingSocketInfo.setSocketJoinMsg(chatMessage.toString());
        } catch (JSONException e) {
            Log.w(TAG, "Exeption happened in createChatJoinMessage");
            e.printStackTrace();
        }
        return meetingSocketInfo;
    }

    /**
     * The value must be a JSON object from language code to text. It is looked up by
     * Locale.getDefault().getLanguage(), a bare code such as "en", so keys like "en-US" never
     * match. Returns null on a missing key or an IOException.
     */
    public final String parseLocalizedMessage(String value) {
        try {
            String localizedMessage = null;
            ObjectMapper mapper = new ObjectMapper(null, null, null);
            Map<String, String> localizedLanguages = mapper.readValue(value, new TypeReference<Map<String, String>>() {
            });
            String language = Locale.getDefault().getLanguage();
            localizedMessage = localizedLanguages.get(language);
            return localizedMessage;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts from a new default instance, so a parse or cast exception returns that empty object
     * instead of propagating.
     */
    public final TeleHealthWaitingRoomResponse parseTeleHealthResponse(String value) {
        TeleHealthWaitingRoomResponse response = new TeleHealthWaitingRoomResponse();
        Object parsed = null;
        try {
            parsed = new Gson().fromJson(value, TeleHealthWaitingRoomResponse.class);
            response = Primitives.wrap(TeleHealthWaitingRoomResponse.class).cast(parsed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public Observable<CallMeResponse> requestCallMe(CallMeRequestParams callMeRequestParams) {
        // The previous response is cleared before the request; each emission is passed in order
        // through CallMeHandler, given this controller.
        callMeResponse = null;
        return meetingRepository.requestCallMe(callMeRequestParams).concatMap(new CallMeHandler(this));
    }

    @Override
    public Observable<List<PushRoster.Body.Props.EndpointDetail>> getPushRosterEndpoints() {
        // The single emission from the guard is turned into the roster fetch by RosterFetcher.
        // With no meeting at call time, the stream fails with MeetingNotInProgressException.
        return requireActiveMeeting().concatMap(new RosterFetcher(this));
    }

    @Override
    public Single<List<AssetsItem>> getDamAssets(String orgId, String token) {
        // Passes the organization id and token straight through, with no meeting-state check.
        return meetingRepository.getDamAssets(orgId, token);
    }

    @Override
    public Completable approveWaitingParticipants(List<WaitingRoomParticipantApprovedRequest> participantApprovedRequest) {
        // The approved list is forwarded as-is, with no meeting-state check.
        return meetingRepository.approveWaitingRoomParticipants(participantApprovedRequest);
    }

    @Override
    public Single<ResponseBody> downloadPdf(String dwonloadLink) {
        // The link is forwarded unchanged, and the raw response body is returned for the caller to
        // read.
        return meetingRepository.downloadPdf(dwonloadLink);
    }

    @Override
    public MeetingToken getMeetingToken() {
        // Same token that buildMeetingInfo2 and buildChatSocketInfo read their scope values from.
        return meetingRepository.getMeetingToken();
    }

    @Override
    public Completable updateWaitingRoom(WaitingRoomParams waitingRoomParams) {
        // Forwarded without a meeting-state check.
        return meetingRepository.updateWaitingRoom(waitingRoomParams);
    }

    @Override
    public Single<VendorStatusResponse> getVendorStatus(String vendorId, String countryCode, String accessToken) {
        // The caller supplies the access token; the repository's meeting token is not used here.
        return meetingRepository.getVendorStatus(vendorId, countryCode, accessToken);
    }

    @Override
    public Single<List<VendorLanguageResponse>> getVendorLanguages(String vendorId, String code) {
        return meetingRepository.getVendorLanguages(vendorId, code);
    }

    @Override
    public Single<VendorDetailsResponse> getVendorDetails(String vendorId, String code, String bearerToken) {
        return meetingRepository.getVendorDetails(vendorId, code, bearerToken);
    }

    /**
     * Fetches fresh live info from the repository; the stored meetingInfo is not updated by this
     * call.
     */
    @Override
    public Single<LiveMeetingInfo> getLiveMeetingInfo() {
        return meetingRepository.getLiveMeetingInfo();
    }

    @Override
    public Single<WaitingRoomStatusResponse> getWaitingRoomStatus() {
        return meetingRepository.getWaitingRoomStatus();
    }

    @Override
    public Completable unpairPstn(PstnPairingResponse pstnPairingResponse) {
        // Forwards to the repository's pairPstn, the same call pairPstn makes when isPairing is
        // true.
        return meetingRepository.pairPstn(pstnPairingResponse);
    }

    @Override
    public Completable setPasscodeRequired(boolean muteOnEntry, String endpointGuid) {
        // The boolean goes to setAudioMuted for the given endpoint guid. That repository call is
        // made when this method runs, and only subscription waits for the check.
        return requireMeetingInProgress().andThen(meetingRepository.setAudioMuted(muteOnEntry, endpointGuid));
    }

    @Override
    public Completable sendRoster(String status, PushRoster.CRPContainer msgs) {
        // Status and messages are passed through after the state check.
        return requireMeetingInProgress().andThen(meetingRepository.sendRoster(status, msgs));
    }

    @Override
    public Single<List<VendorResponse>> getVendors(String meetingPlace) {
        return meetingRepository.getVendorList(meetingPlace);
    }

    @Override
    public Completable applyCapabilities(MeetingCapabilitiesModel meetingCapabilitiesModel, String endPoint) {
        // Forwarded without a meeting-state check.
        return meetingRepository.updateCapabilities(meetingCapabilitiesModel, endPoint);
    }

    @Override
    public Single<DamAssetsResponse> getDamAssetsForRequest(DamMeetingDetails damMeetingDetails) {
        return meetingRepository.fetchDamAssets(damMeetingDetails);
    }

    @Override
    public Single<DamTokenResponse> getDamToken() {
        return meetingRepository.getDamToken();
    }

    @Override
    public Completable removeEndpoint(String endpointGuid) {
        // The given endpoint guid is passed to the repository's endSession once the state check
        // passes.
        return requireMeetingInProgress().andThen(meetingRepository.endSession(endpointGuid));
    }

    @Override
    public Completable setScreenShare(boolean isScreenShare, String endpintGuid) {
        // The flag and endpoint guid go to the repository's toggleLock. setRecording reaches this
        // method inside defer, so there the check runs at subscription.
        return requireMeetingInProgress().andThen(meetingRepository.toggleLock(isScreenShare, endpintGuid));
    }

    @Override
    public Completable requestBreakout(String inBreakMeetingId, String breakoutParticipantCode, String endpointGuid) {
        // The three ids are passed in order to the repository's scheduleMeeting once the state
        // check passes.
        return requireMeetingInProgress().andThen(meetingRepository.scheduleMeeting(inBreakMeetingId, breakoutParticipantCode, endpointGuid));

    }

    @Override
    public Single<DamAssetsResponse> getDamAssetsByType(DamMeetingDetails damMeetingDetails) {
        return meetingRepository.searchDamAssets(damMeetingDetails);
    }

    @Override
    public Observable<BreakoutAuthResponse> authorizeBreakout(BreakoutAuthRequest breakoutAuthRequest) {
        // The guard's single emission is turned into the authorization call by BreakoutAuthMapper,
        // given this controller and the request.
        return requireActiveMeeting().concatMap(new BreakoutAuthMapper(this, breakoutAuthRequest));
    }

    @Override
    public Completable setLayoutMode(LayoutMode layoutMode, boolean isLayoutModeSupported) {
        // The endpoint guid is read at subscription through defer, after the call-time check has
        // passed.
        return requireMeetingInProgress().andThen(Completable.defer(() -> meetingRepository.setLayoutMode(layoutMode, meetingInfo.getEndpoint().getEndpointGuid(), isLayoutModeSupported)));
    }

    @Override
    public void resetState() {
        // Later guarded calls fail. Streams already built keep the result of the check taken when
        // they were created, but deferred endpoint lookups in them will see null.
        meetingInfo = null;
    }

    @Override
    public void updateMeetingInfo(MeetingInfo meetingInfo) {
        // Replaces the state without caching a response; passing null has the same effect as
        // resetState.
        this.meetingInfo = meetingInfo;
    }

    @Override
    public Observable<MeetingInfo> initMeeting(MeetingInitParams params, boolean isModerator) {
        // A null meeting id throws NullPointerException synchronously, before any stream is
        // returned.
        Objects.requireNonNull(params.getMeetingId(), "Null meetingId provided for meeting code API");
        // Clears the static RestClient.sharedLabel before a new token is requested.
        RestClient.sharedLabel = null;
        MeetingTokenParams meetingTokenParams = new MeetingTokenParams(isModerator, requiredAttributes);
        meetingTokenParams.setMeetingId(params.getMeetingId());
        meetingTokenParams.setMeetingPasscode(params.getPasscode());
        // Capabilities and endpoint type are both filled from the meeting mode.
        meetingTokenParams.setCapabilities(params.getMeetingMode());
        meetingTokenParams.setEndpointName(params.getUsername());
        meetingTokenParams.setEndpointType(params.getMeetingMode());

        // For each current user the token is fetched via MeetingTokenFetcher, then each result is
        // mapped to MeetingInfo by AggregatedMeetingMapper with the same params and moderator
        // flag.
        return sessionSource.getCurrentUser()
                .concatMap(new MeetingTokenFetcher(this, meetingTokenParams, params, isModerator)).map(new AggregatedMeetingMapper(this, params, isModerator));
    }
}
