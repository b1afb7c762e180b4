/*
 * Coordinates joining a meeting from an Android activity. Most entry points build or adjust
 * MeetingInitParams, pass them through prepareParams (network check, low-bandwidth mode, username
 * and base URL), and on success start the meeting activity. Two entry points instead subscribe to
 * the repository's initMeeting stream and route results and errors to separate handler objects.
 * Those handlers call back into this class and share its meetingInfo and meetingLocked fields.
 * startMeetingActivity blocks rooted devices when the meeting's features restrict them. It also
 * waits for a bus event when the Fiber handler is not ready.
 */
package app.meeting.handlers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.exceptions.InternetUnavailableException;
import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.meeting.ui.PresenterActivity;
import com.pelrarex.Base.rest.model.ErrorBody;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnPairingResponse;
import com.pelrarex.Base.rest.model.user.PersonalMeetingRoom;
import com.pelrarex.Base.rest.model.user.UserProfile;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.services.model.MeetingInitParams;
import com.pelrarex.Base.services.model.UserInfo;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.analytics.Analytics;
import app.branding.UserPreferences;
import app.event.ui.EventErrorHandler;
import app.events.RxBus;
import app.events.SameClassPredicate;
import app.meeting.pstn.callme.CallMeState;
import app.meeting2.AccountApi;
import app.meeting2.MeetingApi;
import app.model.Counter;
import app.util.DialogHelper;
import app.util.LogUtil;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.RootChecker;
import app.util.SchedulerTransformer;
import app.meeting.RestrictedMeetingHandler;

/**
 * Base handler for coordinating connection to a meeting.
 */
public class MeetingJoiner {
    public final String tag = MeetingJoiner.class.getSimpleName();
    public Activity activity;
    public AccountApi userSession;
    public MeetingApi meetingRepository;
    public EventErrorHandler config;
    public JoinMeetingErrorHandler errorHandler;
    public UserPreferences settingsStore;
    /**
     * Read by the PSTN, background and meet-now joins. handleWaitingRoom sets it, and the locked
     * path in JoinErrorHandler clears it.
     */
    public MeetingInfo meetingInfo = null;
    /**
     * Sent to the meeting activity as the isMeetingLocked extra. JoinErrorHandler resets it on
     * every error and sets it for locked meetings.
     */
    public boolean meetingLocked;
    /**
     * Receives restricted and expired-passcode join errors. The disposable set holds the
     * subscriptions of the two stream-based join methods.
     */
    public RestrictedMeetingHandler restrictionNotifier;    public io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public MeetingJoiner(Activity activity, MeetingApi meetingRepository, AccountApi userSession,
                         UserPreferences settingsStore, JoinMeetingErrorHandler errorHandler,
                         EventErrorHandler config, RestrictedMeetingHandler restrictionNotifier){
        this.meetingRepository = meetingRepository;
        this.userSession = userSession;
        this.settingsStore = settingsStore;
        this.errorHandler = errorHandler;
        this.config = config;
        this.activity = activity;
        this.restrictionNotifier = restrictionNotifier;
        // The field has no initializer, so it is still null here and the set comes from
        // getOrCreate.
        disposables = LogUtil.getOrCreate(disposables);
    }

    /**
     * Receives join outcomes. onJoinStarted defaults to onJoinRetry, so implementers that do not
     * override it get onJoinRetry instead.
     */
    public interface JoinCallback {
        void onJoinComplete();

        void onJoinError(JoinMeetingErrorHandler.ErrorType errorType);

        void onJoinRetry();

        default void onJoinStarted() {
            onJoinRetry();
        }

        void onJoinRedirect(MeetingMode meetingMode, MeetingInfo meetingInfo);
    }

    /**
     * Disposing ends every join subscription in the set. The null check covers a set that was
     * never created.
     */
    public void dispose() {
        if (disposables != null)
            disposables.dispose();
    }

    /**
     * Use parameters common to most join types to build MeetingInitParams.
     */
    public MeetingInitParams buildParams(MeetingDetails details) {
        MeetingInitParams params = new MeetingInitParams();
        params.setMeetingId(details.getMeetingId());
        params.setUsername(getDisplayName());
        params.setBaseUrl(details.getRequestURL());
        // Joins built here use join source 7, while joinPersonalRoom and joinMeetNow use 6.
        params.setMeetingJoinSource(7);
        params.setMeetingTitle(activity.getString(R.string.default_meeting_title));

        // Scheduled meetings take the moderator passcode of the signed-in user's personal room, or
        // null when there is no user or no room. Other meetings use the attendee passcode from the
        // details.
        if (details.isScheduled()) {
            UserInfo info = userSession.getCurrentUser();
            String passcode = null;
            if (info != null && info.getPersonalMeetingRoom() != null) {
                PersonalMeetingRoom pmr = info.getPersonalMeetingRoom();
                passcode = pmr.getModeratorPasscode();
            }
            params.setPasscode(passcode);
        } else {
            params.setPasscode(details.getAttendeePasscode());
        }
        return params;
    }

    /**
     * Obtain the current user's preferred display name, or the guest label if none is set.
     */
    public final String getDisplayName() {
        String username = settingsStore.getDisplayName();

        // Null and empty names both fall back to the guest string resource.
        if (username == null || username.isEmpty()) {
            Resources resources = activity.getResources();
            username = resources.getString(R.string.guest);
        }

        return username;
    }

    /**
     * Join a meeting, using a callback to track success or failure.
     */
    public final void joinWithCallback(MeetingInitParams params, JoinCallback callback,
                                  Boolean retryAllowed, Boolean allowFallback) {
        // Meeting info left in the repository by an earlier join is reset before the new init.
        if (meetingRepository.getMeetingInfo() != null)
            meetingRepository.resetState();
        // When preparation fails (no network), nothing is subscribed and the callback is not
        // called.
        if (!prepareParams(params, false)) return;

        // allowFallback goes to initMeeting. Success goes to MeetingInfoJoinHandler and failure to
        // JoinErrorHandler, which may call this method again with both flags false.
        io.reactivex.rxjava3.core.Observable meetingObservable = meetingRepository.initMeeting(params, allowFallback);
        // Adding the subscription to the shared set lets dispose cancel a join in progress.
        disposables.add(
                meetingObservable.compose(SchedulerTransformer.INSTANCE)
                        .doOnSubscribe(new NullableSessionStartConsumer(callback))
                        .doAfterTerminate(new SessionEndIfPresentRunnable(callback))
                        .subscribe(
                                new MeetingInfoJoinHandler(this, allowFallback, params, callback),
                                new JoinErrorHandler(this, params, callback, retryAllowed, allowFallback)
                        )
        );
    }

    /**
     * Checks whether an error without details carries error code 7501 or 7502.
     */
    public static boolean isRetryableError(JoinMeetingErrorHandler.ErrorResult errorResult) {
        boolean retry = false;
        // Only a body with no details is parsed. When details are present, the result is false.
        if (errorResult.errorBody.getDetails() == null) {
            ErrorBody errorBody = null;
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                // The body's toString is parsed as JSON into ErrorBody. A parse failure prints the
                // stack and leaves errorBody null, giving false. Example: parsed code 7502 gives
                // true, while code 7500 gives false.
                errorBody = objectMapper.readValue(errorResult.errorBody.toString(), ErrorBody.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (errorBody != null && (errorBody.getCode() == 7501 || errorBody.getCode() == 7502)) {
                retry = true;
            }
        }
        return retry;
    }

    /**
     * Join a meeting.
     */
    public void joinMeeting(MeetingInitParams params) {
        Log.i(tag, "joinMeeting");
        // When preparation fails nothing is started. Otherwise the meeting activity starts with
        // the repository's current meeting info unless this activity is finishing.
        if (!prepareParams(params, false)) return;
        if (!activity.isFinishing()) {
            startMeetingActivity(meetingRepository.getMeetingInfo(), params);
        }
    }

    /**
     * Join a meeting directly.
     */
    public void joinMeetingDirectly(MeetingInfo meetingInfo, MeetingInitParams params, boolean meetNow) {
        LogUtils.logWithPid(tag, " joinMeetingDirectly");
        // meetNow goes to prepareParams, where it forces LBM when the user's LBM setting is on. On
        // failure the application's screen- and app-sharing flags are cleared and no activity
        // starts. Unlike joinMeeting, this path does not check whether the activity is finishing.
        if (!prepareParams(params, meetNow)) {
            RalnorenApplication.getInstance(activity).setScreenSharing(false);
            RalnorenApplication.getInstance(activity).setAppSharing(false);
        } else {
            startMeetingActivity(meetingInfo, params);
        }
    }

    /**
     * Join a meeting using PSTN.
     */
    public void joinPstn(MeetingDetails details, PstnPairingResponse pairedDetails, boolean fromWaitingRoom, CallMeState callMeState) {
        // Precondition: the meetingInfo field must be non-null, because its features are read
        // directly below.
        MeetingInitParams params = buildParams(details);
        params.setVideoMuted(settingsStore.getUserSettings().isVideoMuted());
        params.setStartAudioMuted(settingsStore.getUserSettings().isAudioMuted());
        params.setPstnInitInfo(pairedDetails);
        params.setCallMeState(callMeState);
        // The telehealth landing flag needs both the tele-visit flag and the smart virtual waiting
        // room feature.
        if (meetingInfo.getFeatures() != null) {
            params.setTeleHealthEnabled(meetingInfo.isTeleVisitEnabled());
            params.setTeleHealthLandingExperienceEnabled(meetingInfo.isTeleVisitEnabled() && meetingInfo.getFeatures().isSmartVirtualWaitingRoomEnabled());
        }
        // PSTN-mode meetings always start with video muted, overriding the user setting applied
        // above.
        if (details.getMeetingMode() == MeetingMode.PSTN) {
            params.setMeetingMode(MeetingMode.PSTN);
            params.setVideoMuted(true);
        }
        params.setWaitingRoomScreenVisible(fromWaitingRoom);
        joinMeetingDirectly(meetingInfo, params, false);
    }

    /**
     * Joins directly with null meeting info, so startMeetingActivity skips its rooted-device
     * check. Audio follows the user setting and video follows muteVideo.
     */
    public void joinWithVideoSetting(MeetingDetails details, boolean muteVideo, JoinCallback callback) {
        MeetingInitParams params = buildParams(details);
        params.setVideoMuted(muteVideo);
        params.setStartAudioMuted(settingsStore.getUserSettings().isAudioMuted());
        joinMeetingDirectly(null, params, false);
    }

    public void joinInBackground(MeetingInitParams params, boolean isAudioMuted) {
        Log.w(tag, "joinMeetingInBackground ");
        // PSTN mode and muted video are set before the meetingInfo check, so the params change
        // even when the method returns early.
        params.setMeetingMode(MeetingMode.PSTN);
        params.setVideoMuted(true);
        if (meetingInfo == null) {
            Log.e(tag, "Unexpected entry, Meeting info is null");
            return;
        }
        // isAudioMuted fills prepareParams' meetNow slot. Because video is already muted, an
        // enabled user LBM setting switches this PSTN join to LBM either way.
        if (!prepareParams(params, isAudioMuted))
            return;
        // Same rooted-device check and dialog as startMeetingActivity, done here before the
        // finishing check.
        if (meetingInfo.getFeatures() != null && meetingInfo.getFeatures().isRestrictUnauthDevEnabled() && RootChecker.isDeviceRooted()) {
            Analytics.trackStringEvent("Unauthorized Device", "Meeting Join");
            Log.i(tag, "Not allowing meeting join as the enterprise restricts rooted devices to join there meetings");
            DialogHelper.showMessageDialog(activity,
                    activity.getString(com.pelrarex.Base.R.string.unauthorised_join_title),
                    activity.getString(R.string.unauthorised_meeting_join), true);
        } else {
            if (!activity.isFinishing()) {
                startMeetingActivity(meetingInfo, params);
            }
        }
    }

    /**
     * Precondition: a signed-in user with a personal room and a profile, since all three are read
     * without null checks. The join uses the room's numeric id, its moderator passcode and
     * meet-now mode, and passes null meeting info.
     */
    public void joinPersonalRoom(JoinCallback callback) {
        UserInfo info = userSession.getCurrentUser();
        UserSettings userSettings = settingsStore.getUserSettings();
        MeetingInitParams params = new MeetingInitParams();
        params.setMeetingJoinSource(6);
        params.setMeetingId(info.getPersonalMeetingRoom().getNumericId());
        params.setPasscode(info.getPersonalMeetingRoom().getModeratorPasscode());
        params.setUsername(info.getUserProfile().getFullName());
        params.setVideoMuted(userSettings.isVideoMuted());
        params.setStartAudioMuted(userSettings.isAudioMuted());
        params.setMeetNow(true);
        joinMeetingDirectly(null, params, true);
    }

    /**
     * Uses the same settings as joinPersonalRoom but keeps the caller's meeting id and passcode,
     * and passes the meetingInfo field.
     */
    public void joinMeetNow(MeetingInitParams params, JoinCallback callback) {
        UserSettings userSettings = settingsStore.getUserSettings();
        params.setMeetingJoinSource(6);
        params.setVideoMuted(userSettings.isVideoMuted());
        params.setStartAudioMuted(userSettings.isAudioMuted());
        params.setMeetNow(true);
        joinMeetingDirectly(meetingInfo, params, true);
    }

    public void joinToBjMeeting(MeetingInitParams params) {
        LogUtils.logWithPid(tag, " joinToBjMeeting");
        params.setVideoMuted(settingsStore.getUserSettings().isVideoMuted());
        params.setStartAudioMuted(settingsStore.getUserSettings().isAudioMuted());
        // For admins, the username becomes the profile's full name. The moderator passcode
        // replaces the given one only when the user is logged in and the meeting id equals the
        // personal room's numeric id. Any other id keeps the passcode already in params.
        if (userSession.isAdmin()) {
            params.setUsername(userSession.getCurrentUser().getUserProfile().getFullName());
            PersonalMeetingRoom pmr = userSession.getCurrentUser().getPersonalMeetingRoom();
            boolean isMyRoom = userSession.isLoggedIn() && params.getMeetingId().equals(pmr.getNumericId());
            params.setPasscode(isMyRoom ? pmr.getModeratorPasscode() : params.getPasscode()
            );
        }
        // Goes through joinMeeting, which starts the activity with the repository's meeting info,
        // not the meetingInfo field.
        joinMeeting(params);
    }

    public void joinWithCallbackAndError(MeetingInitParams params, JoinCallback callback) {
        // With no callback, no join is attempted and a generic failure dialog is shown.
        if (callback != null) {
            if (!prepareParams(params, false)) return;
            // Fallback is always true here. Unlike joinWithCallback, repository state is not reset
            // first, and the results go to MeetingInfoConsumer and MeetingJoinErrorHandler.
            io.reactivex.rxjava3.core.Observable meetingObservable = meetingRepository.initMeeting(params, true);
            disposables.add(
                    meetingObservable.compose(SchedulerTransformer.INSTANCE)
                            .doOnSubscribe(new SessionStartConsumer(callback))
                            .doAfterTerminate(new SessionEndRunnable(this, callback))
                            .subscribe(new MeetingInfoConsumer(this, callback, params), new MeetingJoinErrorHandler(this, params, callback))
            );
        } else {
            DialogHelper.showMessageDialog(activity,
                    activity.getString(R.string.joinErrorTitle),
                    activity.getString(R.string.defaultFailureMsg),
                    true);
        }
    }

    /**
     * Returns false only when the network is unavailable, and then builds an error result it does
     * not return. Otherwise it returns true and changes params in place: meeting mode, username,
     * and the base URL when it is missing.
     */
    public final boolean prepareParams(MeetingInitParams params, boolean meetNow) {
        String email = "";
        boolean isSuccessful = true;
        if (!NetworkUtils.checkNetworkAvailable(activity)) {
            isSuccessful = false;
            errorHandler.buildErrorResult(new InternetUnavailableException());
        } else {
            // Low bandwidth from the repository's meeting features applies only to NORMAL mode and
            // takes priority over the user setting. The user LBM setting covers every mode except
            // CONTENT_ONLY, but switches to LBM only for meet-now joins or muted video. Example:
            // NORMAL mode, feature off, user LBM on, meetNow false, video on: the mode stays
            // NORMAL, yet the log line still prints.
            boolean isLBMEnableFromSpector = meetingRepository.getMeetingInfo() != null && meetingRepository.getMeetingInfo().getFeatures() != null
                    && meetingRepository.getMeetingInfo().getFeatures().isLowBandWidthEnabled();

            if (isLBMEnableFromSpector && params.getMeetingMode() == MeetingMode.NORMAL) {
                params.setMeetingMode(MeetingMode.LBM);
                params.setLbmSettingSource("spectorFeature");
                Log.i(tag, "LBM enabled from Spector");
            } else {
                if (settingsStore.getUserSettings().isLBM() && params.getMeetingMode() != MeetingMode.CONTENT_ONLY) {
                    if (meetNow) {
                        params.setMeetingMode(MeetingMode.LBM);
                    } else if (params.isVideoMuted()) {
                        params.setMeetingMode(MeetingMode.LBM);
                    }
                    Log.i(tag, "LBM enabled from  User Settings");
                }
            }

            // Username resolution: a non-empty given name is used and, for non-admins, saved as
            // the email. Admins get the profile's full name, or an empty string without a profile.
            // A name that is still empty falls back to getDisplayName.
            if (params.getUsername() != null && !params.getUsername().isEmpty()) {
                email = params.getUsername();
            }
            if (userSession.isAdmin()) {
                final UserProfile userProfile = userSession.getCurrentUser().getUserProfile();

                if (userProfile != null)
                    email = userProfile.getFullName();
                else
                    email = "";
            } else if (!email.isEmpty()) {
                settingsStore.setEmail(email);
            }
            if (email.isEmpty()) {
                email = getDisplayName();
            }
            params.setUsername(email);
            // A missing base URL is filled with the device id from settings.
            if (params.getBaseUrl() == null) {
                params.setBaseUrl(settingsStore.getDeviceId());
            }
        }
        return isSuccessful;
    }

    public final void handleWaitingRoom(MeetingInitParams params, JoinMeetingErrorHandler.ErrorResult errorResult,
                                  JoinCallback callback) {
        // Builds waiting-room meeting info from the error details into the meetingInfo field, then
        // copies the telehealth flags into params.
        params.setWaitingRoomScreenVisible(true);
        meetingInfo = meetingRepository.buildMeetingInfo(errorResult.errorBody.getDetails(), params, true);
        if (meetingInfo != null) {
            // The tele-visit flag is copied whenever info exists. The landing flag also needs
            // features.
            params.setTeleHealthEnabled(meetingInfo.isTeleVisitEnabled());
            if (meetingInfo.getFeatures() != null) {
                params.setTeleHealthLandingExperienceEnabled(meetingInfo.isTeleVisitEnabled() && meetingInfo.getFeatures().isSmartVirtualWaitingRoomEnabled());
            }
        }
        // A PSTN join rejoins in NORMAL mode through joinToBjMeeting with the
        // PSTN-from-waiting-room flag set. Any other mode redirects the callback with the new
        // info.
        if (params.getMeetingMode() == MeetingMode.PSTN) {
            params.setPSTNFromWaitingRoom(true);
            params.setMeetingMode(MeetingMode.NORMAL);
            joinToBjMeeting(params);
        } else {
            callback.onJoinRedirect(params.getMeetingMode(), meetingInfo);
        }
    }

    public final void startMeetingActivity(MeetingInfo meetingInfo, MeetingInitParams params) {
        // A rooted device is blocked only when the meeting info and its features exist and
        // restrict unauthorized devices. Null info skips the check.
        if (meetingInfo != null && meetingInfo.getFeatures() != null && meetingInfo.getFeatures().isRestrictUnauthDevEnabled() && RootChecker.isDeviceRooted()) {
            Analytics.trackStringEvent("Unauthorized Device", "Meeting Join");
            Log.i(tag, "Not allowing meeting join as the enterprise restricts rooted devices to join there meetings");
            DialogHelper.showMessageDialog(activity,
                    activity.getString(com.pelrarex.Base.R.string.unauthorised_join_title),
                    activity.getString(com.pelrarex.Base.R.string.unauthorised_meeting_join), true);
        } else {
            Intent intent;
            // Event joins (event params present) open PresenterActivity in a new task. Other joins
            // open MeetMeActivity, reusing an instance already in the task and clearing the
            // activities above it.
            if (params.getEventInitParams() == null) {
                intent = new Intent(activity, MeetMeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            } else {
                intent = new Intent(activity, PresenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            }
            // Both objects travel as Parcelable extras, together with the current meetingLocked
            // value.
            intent.putExtra("meetingInfo", (android.os.Parcelable) meetingInfo);
            intent.putExtra("meetingInitParams", (android.os.Parcelable) params);
            intent.putExtra("isMeetingLocked", meetingLocked);
            Analytics.trackEvent("Eng Fiber check started");
            // The activity starts at once, with request code 1, only when the Fiber manager exists
            // and the log level is not 1. Otherwise a progress dialog is shown and the start waits
            // for the reinit event.
            if (FiberMessageHandler.getInstance(activity).fiberManager != null && FiberMessageHandler.getInstance(activity).logLevel != 1) {
                Log.i(tag, "Fiber in normal state");
                Analytics.trackEvent("Eng Fiber normal init");
                activity.startActivityForResult(intent, 1);
            } else {
                ProgressDialog dialog = DialogHelper.createProgressDialog(this.activity, activity.getString(R.string.waitTitle),
                        activity.getString(R.string.joining_meeting));
                // createProgressDialog may return null, so the dialog is shown only when present.
                // The reinit consumers receive it either way.
                if (dialog != null) dialog.show();
                Log.e(tag, "Trying to re-init fiber");
                Analytics.trackEvent("Eng Meeting Joiner Fiber Re-Init Start");
                RxBus rxBus = RxBus.getInstance();
                Objects.requireNonNull(rxBus);
                // Waits up to 7 * 1000 = 7000 ms for a Counter bus event. filter comes before
                // take(1), so other events are skipped and the first Counter is taken.
                rxBus.subject
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .filter(new SameClassPredicate(Counter.class))
                        .timeout(7 * 1000, TimeUnit.MILLISECONDS)
                        .take(1)
                        .subscribe(new FiberReinitConsumer(this, intent, dialog), new FiberReinitErrorHandler(this, dialog));
            }
        }
    }
}
