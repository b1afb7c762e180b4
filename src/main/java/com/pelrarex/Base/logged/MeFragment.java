/*
 * Shows the signed-in user's personal meeting screen: name, company, picture, meeting id, attendee
 * passcode and an optional QR code, plus buttons to join with app audio, dial-in or content only.
 * onViewCreated fills the views from the current user and wires the click listeners. It also
 * registers a local broadcast receiver and subscribes to profile and picture refreshes;
 * onDestroyView tears these down. Each join goes through the injected MeetingJoiner, whose
 * callbacks switch the join buttons and progress bar and enable or disable the main layout.
 * buildMeetingParams reads userInfo, so bindUserInfo must have stored a user before any join path
 * builds params.
 */
package com.pelrarex.Base.logged;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.home.JoinOptionsDialog;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeRequestParams;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnPairingResponse;
import com.pelrarex.Base.rest.model.user.PersonalMeeting;
import com.pelrarex.Base.rest.model.user.PersonalMeetingRoom;
import com.pelrarex.Base.rest.model.user.ProfilePictureURL;
import com.pelrarex.Base.rest.model.user.UserProfile;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.services.model.MeetingInitParams;
import com.pelrarex.Base.services.model.UserInfo;
import com.pelrarex.Base.util.MeetingPreferenceActivity;
import com.pelrarex.Base.view.CircleImageView;
import com.pelrarex.Base.view.RobottoTextView;
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

import app.TimeOfDayBackgroundFragment;
import app.actionmenu.ContentOnlyClickListener;
import app.actionmenu.MeCallMeListener;
import app.actionmenu.MeErrorConsumer;
import app.actionmenu.MeJoinConsumer;
import app.actionmenu.MeLoadingResetRunnable;
import app.actionmenu.MeNormalJoinClickListener;
import app.actionmenu.MePictureClickListener;
import app.actionmenu.MePictureUrlConsumer;
import app.actionmenu.MeRefreshHandler;
import app.actionmenu.MeRefreshRunnable;
import app.actionmenu.MeStartPstnConsumer;
import app.actionmenu.MeUpdateConsumer;
import app.actionmenu.PstnClickListener;
import app.actionmenu.UserInfoHandler;
import app.meeting2.AccountApi;
import app.meeting2.MeetingApi;
import app.meeting2.UserApi;
import app.devsettings.FeatureSettings;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl;
import app.alerts.DateFormats;
import app.meeting.handlers.MeetingJoiner;
import app.meeting.pstn.PhoneAudioDialog;
import app.meeting.pstn.PstnActions;
import app.meeting.pstn.PstnPresenter;
import app.meeting.pstn.callme.CallMeState;
import app.meeting.telephony.PhoneStateMonitor;
import app.branding.UserPreferences;
import app.util.DialogHelper;
import app.util.LogUtil;
import app.util.SchedulerTransformer;
import app.analytics.Analytics;
import timetracker.TimeTracker;
import timetracker.TimerEntry;
import app.meeting.ImageLoader;
import app.meeting.UiUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends TimeOfDayBackgroundFragment
        implements JoinOptionsDialog.JoinOptionCB,
        PictureChooserDialog.PictureChooserCallback.AnchorProvider,
        MeetingJoiner.JoinCallback, PstnPresenter.PstnListener {
    public static final String TAG = MeFragment.class.getSimpleName();

    @Bind(R.id.settings_icon) public ImageView mSettingsIcon;
    @Bind(R.id.account_icon) public ImageView mAccountIcon;
    @Bind(R.id.title_brand_info) public ImageView mBrandLogo;
    @Bind(R.id.me_title) public TextView mMeTitle;
    @Bind(R.id.profile_pic) public CircleImageView mProfilePic;
    @Bind(R.id.name) public TextView mName;
    @Bind(R.id.company_text) public TextView mCompanyName;
    @Bind(R.id.meeting_id_layout) public View mIdLayout;
    @Bind(R.id.meeting_id_text) public TextView mIdText;
    @Bind(R.id.passcode_text) public TextView mPassCodeText;
    @Bind(R.id.passcode_layout) public View mPasscodeLayout;
    @Bind(R.id.qrcode_image) public ImageView mQrCodeImage;
    @Bind(R.id.me_screen_main_layout) public LinearLayout mMainLayout;
    @Bind(R.id.join_buttons) public LinearLayout mJoinButtonsLayout;
    @Bind(R.id.app_join_layout) public LinearLayout mNormalJoinButton;
    @Bind(R.id.pstn_join_layout) public LinearLayout mPstnJoinButton;
    @Bind(R.id.content_only) public RobottoTextView mContentOnly;
    @Bind(R.id.progress_bar_me_screen) public ProgressBar mProgressBar;
    @Bind(R.id.message_text) public RobottoTextView mMeetingMessageText;

    /**
     * Cached dial-in availability, read in onViewCreated and again on each dev broadcast, then
     * passed to updatePstnVisibility.
     */
    public boolean pstnAvailable = false;
    /**
     * True from onPause or onStop until the next onResume, and reported to the picture chooser
     * through isChooserSuppressed.
     */
    public boolean chooserSuppressed = false;
    @Inject public AccountApi accountApi;
    @Inject public UserApi userApi;
    @Inject public MeetingApi meetingApi;
    /**
     * Not injected. onRequestPermissionsResult only places the call when this is non-null.
     */
    public PstnActions pstnActions;
    @Inject public MeetingJoiner meetingJoiner;
    @Inject public FeatureSettings featureSettings;
    @Inject public UserPreferences userPreferences;
    @Inject public ImageLoader imageLoader;
    /**
     * Set only when loadProfilePicture actually loads a remote picture.
     */
    public String profileUrl;
    /**
     * Holds the params from the most recent buildMeetingParams call. The content-only branch of
     * onJoinRedirect passes this object to the joiner as it stands, without building new params.
     */
    public MeetingInitParams meetNowParams;
    /**
     * Once a join reports MEETING_NOT_FOUND this is true, and while it stays true onJoinComplete
     * leaves the spinner and the disabled layout untouched.
     */
    public boolean meetingNotFound;
    public UserInfo userInfo;
    /**
     * Holds the profile and picture-URL subscriptions from onViewCreated; onDestroyView disposes
     * them.
     */
    public io.reactivex.rxjava3.disposables.CompositeDisposable subscriptions;
    public PictureChooserDialog pictureChooserDialog;
    /**
     * Registered for local "Action_dev" broadcasts in onViewCreated and unregistered in
     * onDestroyView. Each broadcast re-reads dial-in availability and reapplies button visibility.
     */
    public BroadcastReceiver devReceiver = new MAMBroadcastReceiver() {
        @Override
        public void onMAMReceive(Context context, Intent intent) {
            pstnAvailable = DateFormats.isPstnEnabled(getActivity());
            updatePstnVisibility(pstnAvailable);
        }
    };
    public MeOptionsCallback optionsCallback;

    /**
     * The host activity must implement this interface; onAttach fails with ClassCastException
     * otherwise.
     */
    public interface MeOptionsCallback {
        void onOptionsOpened();
        void onSettingsSelected();
        void onOptionSelected(String meetingId, String passCode, String title, String duration);
    }

    /**
     * Replaces all seven injected collaborators with providers from the join component built for
     * the current activity. The cast throws ClassCastException if the built component is not a
     * JoinComponentImpl.
     */
    @Override
    public void onStateChanged(MeetingModuleB scheduleComponent) {
        JoinComponentImpl component =
                (JoinComponentImpl) ((AppComponentHolder) scheduleComponent).buildActivityComponent(getActivity());
        accountApi = component.scheduleComponent.userRepository.get();
        userApi = component.scheduleComponent.accountRepository.get();
        meetingApi = component.scheduleComponent.meetingSessionRepository.get();
        meetingJoiner = component.meetingJoiner.get();
        featureSettings = component.scheduleComponent.apiComponent.meetingComponent.preferenceCache.get();
        userPreferences = component.scheduleComponent.apiComponent.meetingComponent.configStore.get();
        imageLoader = component.scheduleComponent.apiComponent.meetingComponent.overlayManager.get();
    }

    @Override public void onJoinComplete() {
        // After a MEETING_NOT_FOUND error this skips the reset, leaving the screen as the error
        // path set it.
        if (!meetingNotFound){
            setLoading(false);
            UiUtils.setChildrenEnabled(true, mMainLayout);
        }
    }

    /**
     * Builds a fresh meet-now request for the personal room, using its numeric id, its moderator
     * passcode and the user's full name, with join source 6 and the given mode. It also stores the
     * request in meetNowParams. userInfo must already hold a room and a profile; otherwise this
     * throws NullPointerException.
     */
    public final MeetingInitParams buildMeetingParams(MeetingMode mode) {
        meetNowParams = new MeetingInitParams();
        meetNowParams.setMeetingId(userInfo.getPersonalMeetingRoom().getNumericId());
        meetNowParams.setPasscode(userInfo.getPersonalMeetingRoom().getModeratorPasscode());
        meetNowParams.setUsername(userInfo.getUserProfile().getFullName());
        meetNowParams.setMeetNow(true);
        meetNowParams.setMeetingJoinSource(6);
        meetNowParams.setMeetingMode(mode);
        return meetNowParams;
    }

    public final void setLoading(boolean loading) {
        // Does nothing when logged out. For example, setLoading(true) while logged out leaves both
        // the join buttons and the progress bar as they were.
        if(accountApi.isLoggedIn()) {
            mJoinButtonsLayout.setVisibility(loading ? View.GONE : View.VISIBLE);
            mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Loads the remote picture only for admin accounts with a non-null URL, and records that URL
     * in profileUrl. Every other case shows the default avatar. During the Picasso load, and if it
     * fails, the same default avatar is shown.
     */
    public final void loadProfilePicture(ProfilePictureURL res) {
        if (res != null && accountApi.isAdmin()) {
            profileUrl = res.getUrl();
            com.squareup.picasso.RequestCreator request = imageLoader.picasso.load(res.getUrl());
            request.placeholder(R.drawable.ic_avatar_self);
            request.error(R.drawable.ic_avatar_self);
            request.into(mProfilePic, null);
        } else {
            mProfilePic.setImageDrawable(DateFormats.loadDrawable(getActivity(), R.drawable.ic_avatar_self));
        }
    }

    public void pauseTimer() {
        try {
            // TimeTracker's IllegalAccessException is only printed, so pausing an absent timer of
            // type 6 is silent.
            TimeTracker.pause(6);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void startTimer() {
        try {
            // A missing entry counts as an error: it is logged, then thrown and caught just below,
            // so the method simply returns.
            TimerEntry entry = TimeTracker.timers.get(6);
            if (entry == null) {
                Log.e(TimeTracker.TAG, "No timer running for this type");
                throw new IllegalAccessException("No timer running for this type");
            }
            // Only restart the clock when the timer is not already running
            if (!entry.running) {
                entry.startTime = System.currentTimeMillis();
                entry.running = true;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public final void updatePstnVisibility(boolean visible) {
        // The content-only button is set from featureSettings on every call, whatever the argument
        // is.
        if (visible) {
            mPstnJoinButton.setVisibility(View.VISIBLE);
        } else {
            mPstnJoinButton.setVisibility(View.GONE);
        }
        if(featureSettings.isContentOnly()) {
            mContentOnly.setVisibility(View.VISIBLE);
        } else {
            mContentOnly.setVisibility(View.GONE);
        }
    }

    @Override public boolean isChooserSuppressed() {
        return chooserSuppressed;
    }

    @Override
    public void onChooserClosed() {
    }

    public void updateBrandLogo(){
        // If preferences or account features are missing, both the logo and the title keep the
        // visibility they have in the layout.
        if (userPreferences != null && userPreferences.getAccountFeatures() != null) {
            Bitmap brandLogoBitmap = userPreferences.getBackgroundBitmap();
            // The logo replaces the title only when the account is white-labeled and a background
            // bitmap exists. The bitmap is scaled for screen density before it is shown.
            if (userPreferences.getAccountFeatures().isWhiteLabeled() && brandLogoBitmap != null) {
                mBrandLogo.setVisibility(View.VISIBLE);
                mMeTitle.setVisibility(View.GONE);
                mBrandLogo.setImageBitmap(UiUtils.scaleBitmapForDensity(getActivity(), brandLogoBitmap));
            } else {
                mBrandLogo.setVisibility(View.GONE);
                mMeTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void bindUserInfo(UserInfo userInfo) {

        // A null user is ignored, so the previously stored userInfo and the views it filled stay
        // as they are.
        if (userInfo == null) {
            return;
        }

        this.userInfo = userInfo;

        UserProfile profile = userInfo.getUserProfile();
        if (profile != null) {
            mName.setContentDescription(getString(R.string.label_user_name_desc, profile.getFullName()));
            mName.setText(profile.getFullName());
            // getCompany must not return null, because isEmpty is called on it directly. An empty
            // company hides the company line.
            if(profile.getCompany().isEmpty()) {
                mCompanyName.setVisibility(View.GONE);
            } else {
                mCompanyName.setVisibility(View.VISIBLE);
                mCompanyName.setText(profile.getCompany());
            }
        }
        PersonalMeetingRoom room = userInfo.getPersonalMeetingRoom();

        if(accountApi.isLoggedIn()){
            mJoinButtonsLayout.setVisibility(View.VISIBLE);
            mMeetingMessageText.setVisibility(View.VISIBLE);
            // The visible text is the formatted id. The accessibility description is built from
            // DateFormats.spellOut of the raw id instead.
            mIdText.setText(UiUtils.formatCode(room.getNumericId()));
            mIdLayout.setVisibility(View.VISIBLE);
            mIdLayout.setContentDescription(getString(R.string.label_meet_now_id,
                    DateFormats.spellOut(room.getNumericId())));
            PersonalMeeting meeting = userInfo.getPersonalMeetingInfo();
            // The passcode row appears only when personal meeting info exists and requests an
            // attendee passcode; otherwise it is hidden.
            if(meeting != null && meeting.isAddAttendeePasscode()) {
                mPasscodeLayout.setVisibility(View.VISIBLE);
                mPassCodeText.setText(meeting.getAttendeePasscode());
                mPasscodeLayout.setContentDescription(getString(R.string.label_pass_code,
                        DateFormats.spellOut(meeting.getAttendeePasscode())));
            } else {
                mPasscodeLayout.setVisibility(View.GONE);
            }
            boolean qrCodeFeatureFlag = userPreferences.getAccountFeatures() != null &&
                    userPreferences.getAccountFeatures().isQrcodeFeatureEnabled();
            if (qrCodeFeatureFlag) {
                mQrCodeImage.setVisibility(View.VISIBLE);
                //noinspection ResultOfMethodCallIgnored
                com.jakewharton.rxbinding4.view.RxView.clicks(mQrCodeImage).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                        .subscribe(new MeJoinConsumer(this, room, meeting));
            }
        } else {
            // When logged out only the QR code is hidden; the id and passcode rows keep their
            // current visibility.
            mQrCodeImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onJoinRetry() {
        setLoading(false);
    }

    @Override
    public void onJoinStarted() {
        // Disables the layout's children before showing the progress bar, so no second join can
        // start while this one runs.
        UiUtils.setChildrenEnabled(false, mMainLayout);
        setLoading(true);
    }

    @Override
    public void onJoinError(JoinMeetingErrorHandler.ErrorType errorType) {
        setLoading(false);
        // For MEETING_NOT_FOUND, sets the flag and asks userApi for its feature flag.
        // MeStartPstnConsumer handles the result, MeErrorConsumer handles failure, and
        // MeLoadingResetRunnable runs on completion. Locked, fraud and too-many-requests errors
        // each show an OK dialog. Any other error type only clears loading.
        if (errorType == JoinMeetingErrorHandler.ErrorType.MEETING_NOT_FOUND) {
            meetingNotFound = true;
            userApi.hasFeatureFlag()
                    .compose(SchedulerTransformer.INSTANCE)
                    .doOnComplete(new MeLoadingResetRunnable(this))
                    .subscribe(new MeStartPstnConsumer(this), new MeErrorConsumer(this));
        } else if (errorType.equals(JoinMeetingErrorHandler.ErrorType.LOCKED)) {
            DialogHelper.showOkDialog(getContext(),
                    getResources().getString(R.string.joinErrorTitle),
                    getResources().getString(R.string.meetingLockedMsg));
        }
        else if (errorType == JoinMeetingErrorHandler.ErrorType.FRAUD) {
            DialogHelper.showOkDialog(getContext(),
                    getResources().getString(R.string.locked_meeting_fraud),
                    getResources().getString(R.string.meeting_fraud_detected));
        }else if (errorType == JoinMeetingErrorHandler.ErrorType.TOO_MANY_REQUESTS){
            Log.i(TAG,"To Many Requests in Me Fragment");
            DialogHelper.showOkDialog(getContext(),
                    getResources().getString(R.string.too_many_request),
                    getResources().getString(R.string.surge_rate_alert_msg));
        }
    }

    @Override
    public View getAnchorView() {
        // The picture chooser anchors to the profile picture.
        return mProfilePic;
    }

    @Override
    public View getAnchorView2() {
        return null;
    }

    @Override
    public void onModeChangeRequested() {}

    @Override
    public void onModeSelected(MeetingMode mode) {}

    @Override public void onNumberSelected(PstnPairingResponse res) {

        // Builds PSTN params carrying the pairing response and joins in the background only when
        // the response is not partner-enabled.
        MeetingInitParams params = buildMeetingParams(MeetingMode.PSTN);
        params.setPstnInitInfo(res);
        setLoading(false);
        JSONObject persistence = new JSONObject();
        try {
            persistence.put("Dial-in Number", res.getDialerNumber());
        } catch (JSONException e) {
            // A JSONException is only printed, and the event below is still tracked without the
            // dial-in number.
            e.printStackTrace();
        }
        Analytics.trackEventWithProperties("Started Personal Meeting with Dial-in Audio", persistence);
        if (res.isPartnerEnabled()) {
        }
        else {
            meetingJoiner.joinInBackground(params, true);

        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 11 is the meeting preference screen started from onJoinRedirect; an OK result
        // starts the normal meet-now join.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            meetingJoiner.joinMeetNow(buildMeetingParams(MeetingMode.NORMAL), null);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {

            CallMeRequestParams cmr = data.getExtras().getParcelable("call_me_request_params");
            // Pairs the call-me request with the current meeting's participant GUID. This requires
            // the result extras and meetingApi's meeting info and endpoint to be present.
            cmr.setPairedParticipantGuid(meetingApi.getMeetingInfo().getEndpoint().getParticipantGuid());

            MeetingInitParams mip = buildMeetingParams(MeetingMode.PSTN);
            mip.setCallMeState(new CallMeState.Initiated(cmr));
            meetingJoiner.joinInBackground(mip, true);

        } else if ((requestCode == 11
                || requestCode == 4
                || requestCode == 1)
                && resultCode != Activity.RESULT_OK && data == null) {
            Analytics.trackEvent("Join Meeting Canceled");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Keeps the host as the options callback. A host that does not implement it gets a
            // ClassCastException whose message names the context.
            optionsCallback = (MeOptionsCallback)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement MeOptionsCB");
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_me, container, false);
        // Views are bound before updateBrandLogo runs, because that method writes to mBrandLogo
        // and mMeTitle.
        ButterKnife.bind(this, root);
        initBackground(true);
        updateBrandLogo();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated. The subscriptions and the joiner are
        // disposed after it.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(devReceiver);

        if (subscriptions != null) {
            subscriptions.dispose();
        }
        meetingJoiner.dispose();

    }

    /**
     * Refreshes the screen shortly after the fragment is shown or hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding clears the loading state; showing starts timer type 6.
        if (hidden) {
            setLoading(false);
        } else {
            TimeTracker.start(6);
        }

        final Handler handler = new Handler();
        // The refresh runs 250 ms later on the Handler of the calling thread's looper, and
        // receives the same hidden flag.
        handler.postDelayed(new MeRefreshRunnable(this, hidden), 250);
    }

    @Override public void onPause() {
        super.onPause();
        chooserSuppressed = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 5 is handled here; it places the call through pstnActions when it is
        // set.
        if(requestCode == 5) {
            if(pstnActions != null) {
                ((PstnPresenter)pstnActions).callNumber();
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
        try {
            JSONObject persistence = new JSONObject();
            persistence.put("source", "meScreen");
            // A JSONException here is only printed, and then suppression and loading are still
            // reset below.
            DateFormats.trackJoinSource(userPreferences, "Meeting Join Via Me Page", 6, persistence);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        chooserSuppressed = false;
        setLoading(false);
    }

    @Override public void onStop() {
        super.onStop();
        chooserSuppressed = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the current typeface but forces bold.
        mContentOnly.setTypeface(mContentOnly.getTypeface(), Typeface.BOLD);

        pstnAvailable = DateFormats.isPstnEnabled(getActivity());

        // Must run before the join listeners are wired up, since every join path reads userInfo
        // through buildMeetingParams.
        bindUserInfo(accountApi.getCurrentUser());

        loadProfilePicture(userPreferences.getProfilePictureUrl());
        mNormalJoinButton.setOnClickListener(new MeNormalJoinClickListener(this));
        mPstnJoinButton.setOnClickListener(new PstnClickListener(this));
        mContentOnly.setOnClickListener(new ContentOnlyClickListener(this));

        // Settings and account taps are throttled to one per second. These two subscriptions are
        // not added to subscriptions.
        com.jakewharton.rxbinding4.view.RxView.clicks(mSettingsIcon).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new MeUpdateConsumer(this));
        com.jakewharton.rxbinding4.view.RxView.clicks(mAccountIcon).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new MeRefreshHandler(this));

        updatePstnVisibility(pstnAvailable);
        mProfilePic.setOnClickListener(new MePictureClickListener(this));
        // Registers the dev receiver. onDestroyView unregisters it.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(devReceiver, new IntentFilter("Action_dev"));

        subscriptions = LogUtil.getOrCreate(subscriptions);

        // Both refreshes go through SchedulerTransformer and are held in subscriptions, so
        // onDestroyView cancels them with the view.
        subscriptions.add(userApi.getProfile().compose(SchedulerTransformer.INSTANCE).subscribe(
                new UserInfoHandler(this)));

        subscriptions.add(userApi.getProfilePictureUrl().compose(SchedulerTransformer.INSTANCE).subscribe(
                new MePictureUrlConsumer(this)));
    }

    @Override
    public void onJoinRedirect(MeetingMode mode, MeetingInfo info) {
        setLoading(false);

        // PSTN shows the phone audio options. NORMAL either joins at once when remembered audio
        // and video preferences are on, or opens the preference screen with request 11, which
        // onActivityResult resumes. CONTENT_ONLY passes along meetNowParams as last built.
        if (mode == MeetingMode.PSTN) {
            PhoneAudioDialog.showOptions(getActivity(), meetingApi, new MeCallMeListener(this));
        } else if (mode == MeetingMode.NORMAL) {
            Analytics.setJoinMode("Personal", "App Audio and Video");
            Analytics.trackEvent("Join Meeting Initiated");
            Analytics.trackEvent("Started Personal Meeting with App Audio and Video");

            boolean rememberAVPrefEnabled = userPreferences.getUserSettings().isRememberAVPrefEnabled();

            PhoneStateMonitor monitor = PhoneStateMonitor.getInstance(getActivity());
            // Sets the phone monitor's state field to 0 before the NORMAL join continues.
            monitor.state = 0;
            if (rememberAVPrefEnabled) {
                meetingJoiner.joinMeetNow(buildMeetingParams(MeetingMode.NORMAL), null);
            } else {
                String meetingId = userInfo.getPersonalMeetingRoom().getNumericId();
                Intent intent = new Intent(getActivity(), MeetingPreferenceActivity.class);
                intent.putExtra("meetingId", meetingId);
                intent.putExtra("meeting_title", userInfo.getPersonalMeetingInfo().getTitle());
                startActivityForResult(intent, 11);
            }
        } else if (mode == MeetingMode.CONTENT_ONLY) {
            Analytics.setJoinMode("Personal", "Content Only");
            Analytics.trackEvent("Join Meeting Initiated");
            Analytics.trackEvent("Started Personal Meeting with Screen Share Only");
            meetingJoiner.joinMeetNow(meetNowParams, null);
        }
    }
}
