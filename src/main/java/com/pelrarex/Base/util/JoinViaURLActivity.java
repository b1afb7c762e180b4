/*
 * Screen for joining a meeting opened from a link. onMAMCreate reads MeetingInitParams from the
 * intent, binds the views, wires the app, phone and content-only buttons, and starts meetingJoiner
 * with this activity as callback. The joiner reports back through onJoinRedirect (stores
 * MeetingInfo, sets title and background), onJoinRetry and onJoinComplete (dim and restore the
 * buttons) and onJoinError (dialogs). joinMeeting either returns the params to the caller and
 * finishes, or, for phone audio, offers dial-in through PstnPresenter or dial-out through
 * CallMeActivity. onMAMActivityResult routes each child screen's result by request code.
 */
package com.pelrarex.Base.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.pstn.CallMe.CallMeActivity;
import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeRequestParams;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnPairingResponse;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.services.model.MeetingInitParams;
import com.pelrarex.Base.view.RobottoTextView;

import app.OrientationAwareActivity;
import app.meeting2.AccountApi;
import app.meeting2.MeetingApi;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.alerts.DateFormats;
import app.meeting.handlers.MeetingJoiner;
import app.meeting.pstn.PhoneAudioDialog;
import app.meeting.pstn.PstnActions;
import app.meeting.pstn.PstnPresenter;
import app.meeting.pstn.callme.CallMeState;
import app.meeting.telephony.PhoneStateMonitor;
import app.branding.UserPreferences;
import app.devsettings.FeatureSettings;
import app.util.DataSaverHelper;
import app.util.DialogHelper;
import app.util.GradientUtil;
import app.util.JoinMeetingClickListener;
import app.util.JoinViaUrlClickListener;
import app.util.JoinViaUrlContentOnlyClickListener;
import app.util.KeyboardUtil;
import app.analytics.Analytics;
import app.meeting.RestrictedMeetingHandler;
import app.meeting.TimeOfDayScheduler;
import app.meeting.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as listener for both the phone-audio presenter and the meeting joiner, so the shared fields
 * below are updated from either side.
 */
public class JoinViaURLActivity extends OrientationAwareActivity implements PstnPresenter.PstnListener, MeetingJoiner.JoinCallback {
    public static final int defaultCode = 0;
    public AccountApi accountApi;
    public MeetingApi meetingApi;
    public FeatureSettings featureSettings;
    @Bind(R.id.app_join_layout)
    public LinearLayout mAppJoinButton;
    @Bind(R.id.app_button_image)
    public ImageView mAppImage;
    @Bind(R.id.app_button_text)
    public RobottoTextView mAppButtonText;
    @Bind(R.id.app_button_sub_text)
    public RobottoTextView mAppButtonSubText;
    @Bind(R.id.pstn_join_layout)
    public LinearLayout mPSTNJoinButton;
    @Bind(R.id.pstn_button_image)
    public ImageView mPSTNImage;
    @Bind(R.id.pstn_button_text)
    public RobottoTextView mPSTNButtonText;
    @Bind(R.id.pstn_button_sub_text)
    public RobottoTextView mPSTNButtonSubText;
    @Bind(R.id.content_only)
    public RobottoTextView mContentOnlyJoinButton;
    @Bind(R.id.meeting_title)
    public TextView mMeetingTitleText;
    @Bind(R.id.meeting_id_value)
    public TextView mMeetingIdText;
    @Bind(R.id.meeting_id_layout)
    public View mIdLayout;
    @Bind(R.id.progress_bar)
    public View mProgressBar;
    @Bind(R.id.root_view)
    public View mRootView;
    @Bind(R.id.disclaimer)
    public TextView mTermsTextView;
    @Bind(R.id.orSeperator)
    public RobottoTextView mOrSeperatorLayout;
    @Bind(R.id.close_layout)
    public RelativeLayout mCloseLayout;
    /**
     * Read from the intent in onMAMCreate, then changed by joinMeeting and by activity results
     * before being handed back to meetingJoiner.
     */
    public MeetingInitParams meetingInitParams;
    public String meetingId;
    public String meetingTitle;
    /**
     * Starts as the mode in the params; joinMeeting may change it from LBM to NORMAL, and
     * onJoinRedirect passes it back into joinMeeting.
     */
    public MeetingMode meetingMode;
    /**
     * False from onJoinRetry until onJoinComplete; onBackPressed ignores back presses while it is
     * false.
     */
    public boolean joinEnabled = true;
    /**
     * True while the activity is paused, false after resume; the joiner reads it through
     * isChooserSuppressed.
     */
    public boolean chooserSuppressed = false;
    /**
     * Assigned in onMAMCreate from the phone-dial-in check.
     */
    public boolean pstnEnabled = false;
    /**
     * Null until onJoinRedirect delivers it; the phone branch of joinMeeting fetches it first when
     * it is still null.
     */
    public MeetingInfo meetingInfo;
    public PstnActions pstnActions;
    public UserPreferences userPreferences;
    public MeetingJoiner meetingJoiner;
    public JoinMeetingErrorHandler joinErrorHandler;
    public RestrictedMeetingHandler restrictedMeetingHandler;
    public DataSaverHelper dataSaverHelper;
    /**
     * Set when the preference screen reports a waiting room, so the next onJoinRedirect calls
     * joinMeeting; onJoinError clears it so a later redirect does not auto-join.
     */
    public boolean waitingRoomPending = false;

    /**
     * Undoes onJoinRetry: clears the busy state, hides the progress bar and restores full opacity
     * and normal colours. Nothing is touched once the activity is finishing.
     */
    @Override
    public void onJoinComplete() {
        if (!isFinishing()) {
            joinEnabled = true;
            mProgressBar.setVisibility(View.GONE);
            mAppJoinButton.setEnabled(true);
            mAppImage.setAlpha(1.0f);
            mAppButtonText.setTextColor(getResources().getColor(R.color.black));
            mAppButtonSubText.setTextColor(getResources().getColor(R.color.black));
            mOrSeperatorLayout.setTextColor(getResources().getColor(R.color.white));
            mPSTNJoinButton.setEnabled(true);
            mPSTNImage.setAlpha(1.0f);
            mPSTNButtonText.setTextColor(getResources().getColor(R.color.black));
            mPSTNButtonSubText.setTextColor(getResources().getColor(R.color.black));
            mContentOnlyJoinButton.setEnabled(true);
            mContentOnlyJoinButton.setTextColor(getResources().getColor(R.color.white));
            // The root's children are re-enabled last, matching onJoinRetry, which disabled them
            // before dimming the individual buttons.
            UiUtils.setChildrenEnabled(true, (ViewGroup) mRootView);
        }
    }

    @Override
    public boolean isChooserSuppressed() {
        return chooserSuppressed;
    }

    /**
     * Marks a join as in progress: blocks back presses, shows the progress bar, disables the
     * root's children and dims both join buttons and the content-only button. Images drop to 0.3
     * opacity.
     */
    @Override
    public void onJoinRetry() {
        joinEnabled = false;
        mProgressBar.setVisibility(View.VISIBLE);
        UiUtils.setChildrenEnabled(false, (ViewGroup) mRootView);
        mAppJoinButton.setEnabled(false);
        mAppImage.setAlpha(0.3f);
        mAppButtonText.setTextColor(getResources().getColor(R.color.black_47));
        mAppButtonSubText.setTextColor(getResources().getColor(R.color.black_47));
        mOrSeperatorLayout.setTextColor(getResources().getColor(R.color.white_70));
        mPSTNJoinButton.setEnabled(false);
        mPSTNImage.setAlpha(0.3f);
        mPSTNButtonText.setTextColor(getResources().getColor(R.color.black_47));
        mPSTNButtonSubText.setTextColor(getResources().getColor(R.color.black_47));
        mContentOnlyJoinButton.setEnabled(false);
        mContentOnlyJoinButton.setTextColor(getResources().getColor(R.color.white_70));
    }

    /**
     * FRAUD, LOCKED and TOO_MANY_REQUESTS each get their own dialog. Every other error type is
     * tracked and shown as "meeting not found".
     */
    @Override
    public void onJoinError(JoinMeetingErrorHandler.ErrorType errorType) {
        Log.i(BaseActivity.TAG, "Error while joining the meeting from link : " + errorType);
        waitingRoomPending = false;
        if (errorType == JoinMeetingErrorHandler.ErrorType.FRAUD) {
            DialogHelper.showMessageDialog(JoinViaURLActivity.this, getResources().getString(R.string.locked_meeting_fraud), getResources().getString(R.string.meeting_fraud_detected), true);
        } else if (errorType.equals(JoinMeetingErrorHandler.ErrorType.LOCKED)) {
            DialogHelper.showOkDialog(JoinViaURLActivity.this, getResources().getString(R.string.joinErrorTitle), getResources().getString(R.string.meetingLockedMsg));
        } else if (errorType == JoinMeetingErrorHandler.ErrorType.TOO_MANY_REQUESTS) {
            DialogHelper.showOkDialog(JoinViaURLActivity.this, getResources().getString(R.string.too_many_request), getResources().getString(R.string.surge_rate_alert_msg));
        } else {
            Analytics.trackEvent("Presented Meeting not found alert");
            DialogHelper.showMessageDialog(this, getResources().getString(R.string.meeting_not_found), getResources().getString(R.string.joinErrorMessage), true);
        }
    }

    /**
     * The transition is overridden after super.finish so phones play the short slide-out instead
     * of the default exit; tablets keep the default.
     */
    @Override
    public void finish() {
        super.finish();
        if (!DateFormats.isTablet(this)) {
            overridePendingTransition(R.anim.left_in_short, R.anim.right_out_short);
        }
    }

    @Override
    public void onAppConfigUpdate(MeetingModuleB meetingModule) {
        // Injects this activity's dependencies from the activity component
        ((AppComponentHolder) meetingModule).buildActivityComponent(this).inject(this);
    }

    /**
     * Called by PstnPresenter once a dial-in number is chosen. It stores the number in the params
     * and tracks it. For partner-enabled numbers the screen just closes; otherwise the join
     * continues in the background.
     */
    @Override
    public void onNumberSelected(PstnPairingResponse pstnNumber) {
        meetingInitParams.setPstnInitInfo(pstnNumber);
        JSONObject properties = new JSONObject();
        try {
            properties.put("Dial-in Number", pstnNumber.getDialerNumber());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        Analytics.trackEventWithProperties("Universal Link Meeting Join with Dial-in Audio", properties);
        if (pstnNumber.isPartnerEnabled()) {
            this.finish();
        } else {
            meetingJoiner.joinInBackground(meetingInitParams, false);
        }
    }

    /**
     * Order matters: the views must be bound before consent text, ids and listeners are set, and
     * before the join starts, because the callbacks write into these views.
     */
    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setWindowBackgroundResources(true, TimeOfDayScheduler.dayBackgrounds);
        if (!DateFormats.isTablet(this)) {
            overridePendingTransition(R.anim.bottom_in_short, R.anim.hold);
        }
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            // The params are expected under the same "meetingInitParams" key that joinMeeting uses
            // when it returns them as the result.
            this.meetingInitParams = intent.getParcelableExtra("meetingInitParams");
            this.meetingId = meetingInitParams.getMeetingId();
            this.meetingMode = meetingInitParams.getMeetingMode();
        }
        setContentView(R.layout.acitivity_join_url);
        ButterKnife.bind(this);
        UiUtils.setConsentText(this, mTermsTextView);
        DateFormats.logJoinScreen(userPreferences, "Meeting Join Via Url", 5, null);
        // Uses the same source value 5 that is logged on the line above.
        meetingInitParams.setMeetingJoinSource(5);
        joinErrorHandler.useToast = true;
        mAppJoinButton.setOnClickListener(new JoinMeetingClickListener(this));
        mPSTNJoinButton.setOnClickListener(new JoinViaUrlClickListener(this));
        mContentOnlyJoinButton.setOnClickListener(new JoinViaUrlContentOnlyClickListener(this));
        // Brings the close layout to the front so it draws over overlapping siblings and still
        // receives taps.
        mCloseLayout.bringToFront();
        // The id is shown formatted by formatCode, while the accessibility description uses
        // formatMeetingId.
        mMeetingIdText.setText(UiUtils.formatCode(meetingInitParams.getMeetingId()));
        mIdLayout.setContentDescription(getString(R.string.label_meeting_id, DateFormats.formatMeetingId(meetingInitParams.getMeetingId())));
        String applicationTag = RalnorenApplication.TAG;
        // Starts resolving the meeting at once; the outcome comes back through onJoinRedirect,
        // onJoinRetry, onJoinComplete or onJoinError on this activity.
        meetingJoiner.joinWithCallback(meetingInitParams, this, false, true);
        // The assignment both stores the check and tests it. The phone button and "or" separator
        // become visible only when it is true; otherwise they keep the layout's visibility.
        if (pstnEnabled = DateFormats.isPstnEnabled(this)) {
            mPSTNJoinButton.setVisibility(View.VISIBLE);
            mOrSeperatorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMAMDestroy() {
        // The joiner is disposed before super so it can stop before the activity is torn down.
        meetingJoiner.dispose();
        super.onMAMDestroy();
    }

    @Override
    public void onMAMPause() {
        super.onMAMPause();
        chooserSuppressed = true;
    }

    @Override
    public void onMAMResume() {
        super.onMAMResume();
        chooserSuppressed = false;
        // Runs on every resume, so the data-saver helper gets a chance to prompt after returning
        // from settings or another screen.
        dataSaverHelper.showDataSaverPrompt(this, userPreferences);
    }

    @Override
    public void onMAMSaveInstanceState(Bundle outState) {
        super.onMAMSaveInstanceState(outState);
    }

    /**
     * Prepares the params for the chosen mode. The display name comes from the account profile for
     * admins and from preferences for everyone else. When the id is a valid join id the type is
     * A2M_EVENT, otherwise MEETING, and only the type passing the ordinal check does anything.
     */
    public final void joinMeeting(MeetingMode mode) {
        KeyboardUtil.hideKeyboardForActivity(this);
        String userName;
        if (accountApi.isAdmin()) {
            userName = accountApi.getCurrentUser().getUserProfile().getFullName();
        } else {
            userName = userPreferences.getDisplayName();
        }
        JoinUtil.JoinType joinType = JoinUtil.isValidJoinId(meetingInitParams.getMeetingId())
                ? JoinUtil.JoinType.A2M_EVENT : JoinUtil.JoinType.MEETING;
        // Only the first declared join type is handled here
        if (joinType.ordinal() == 0) {
            // Applies the user's saved video and audio mute settings to this join.
            meetingInitParams.setVideoMuted(userPreferences.getUserSettings().isVideoMuted());
            meetingInitParams.setStartAudioMuted(userPreferences.getUserSettings().isAudioMuted());
            // Only this activity's meetingMode field is switched from LBM to NORMAL when video is
            // unmuted; the params get the mode argument on the next lines.
            if (!meetingInitParams.isVideoMuted() && this.meetingMode == MeetingMode.LBM) {
                this.meetingMode = MeetingMode.NORMAL;
            }
            meetingInitParams.setUsername(userName);
            meetingInitParams.setMeetingMode(mode);
            // Phone audio with known meeting info has three cases: a visible waiting room joins
            // directly, an unencrypted meeting shows the phone options, and an encrypted one shows
            // a "not supported" dialog.
            if (mode == MeetingMode.PSTN) {
                if (meetingInfo != null) {
                    if (meetingInitParams.isWaitingRoomScreenVisible()) {
                        meetingJoiner.joinToBjMeeting(meetingInitParams);
                    } else if (!meetingInfo.getFeatures().isEncrypted()) {
                        showPstnOptions(meetingInfo);
                    } else {
                        DialogHelper.showMessageDialog(JoinViaURLActivity.this, "", getString(R.string.pstn_not_supported), true);
                    }
                } else {
                    // Without meeting info, a separate join request is made just to obtain it.
                    // Completion and retry are ignored, so the buttons are not dimmed. The
                    // redirect stores the info and opens the phone options, and errors go to the
                    // normal handler.
                    meetingJoiner.joinWithCallbackAndError(meetingInitParams, new MeetingJoiner.JoinCallback() {
                        @Override
                        public void onJoinComplete() {

                        }

                        @Override
                        public void onJoinRetry() {

                        }

                        @Override
                        public void onJoinError(JoinMeetingErrorHandler.ErrorType errorType) {
                            JoinViaURLActivity.this.onJoinError(errorType);
                        }

                        @Override
                        public void onJoinRedirect(MeetingMode mode, MeetingInfo meetingInfo) {
                            JoinViaURLActivity.this.meetingInfo = meetingInfo;
                            showPstnOptions(meetingInfo);
                        }
                    });
                }
            } else {
                // For every non-phone mode, the params and info are handed back to the caller as
                // RESULT_OK and the screen closes, leaving the actual join to the caller.
                // meetingInfo may still be null here.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("meetingInitParams", (android.os.Parcelable) meetingInitParams);
                resultIntent.putExtra("meetingInfo", (android.os.Parcelable) meetingInfo);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    /**
     * A locked meeting gets the LOCKED error dialog and no options. Option 1 starts dial-in and
     * option 2 starts dial-out; any other value does nothing.
     */
    public final void showPstnOptions(MeetingInfo meetingInfo) {
        if (meetingInfo.isLocked()) {
            onJoinError(JoinMeetingErrorHandler.ErrorType.LOCKED);
            return;
        }
        PhoneAudioDialog.OptionListener listener = new PhoneAudioDialog.OptionListener() {
            @Override
            public void onOptionSelected(int option) {
                switch (option) {
                    case 1: {
                        Analytics.setJoinMode("Universal Link", "PSTN Dial In");
                        Analytics.trackEvent("Join Meeting Initiated");
                        PhoneStateMonitor.getInstance(JoinViaURLActivity.this).state = 1;
                        // The presenter reads the meetingInfo field, not the parameter. Both
                        // callers store the info in the field before reaching here. It is kept in
                        // pstnActions so the permission result can call callNumber, and it reports
                        // back through onNumberSelected.
                        PstnPresenter presenter = new PstnPresenter(JoinViaURLActivity.this, JoinViaURLActivity.this.meetingInfo, JoinViaURLActivity.this);
                        pstnActions = presenter;
                        presenter.dialNumber = null;
                        presenter.start();
                        break;
                    }
                    case 2: {
                        Analytics.setJoinMode("Universal Link", "PSTN Dial Out");
                        Analytics.trackEvent("Join Meeting Initiated");
                        Intent intent = new Intent(JoinViaURLActivity.this, CallMeActivity.class);
                        intent.putExtra("meetingInfo", (android.os.Parcelable) JoinViaURLActivity.this.meetingInfo);
                        // RESULT_FIRST_USER is used as the request code, and onMAMActivityResult
                        // matches on that same constant for the dial-out result.
                        startActivityForResult(intent, Activity.RESULT_FIRST_USER);
                        break;
                    }
                }
            }
        };
        PhoneAudioDialog.showOptions(this, meetingApi, listener);
    }

    /**
     * Replays the error the restricted-meeting handler recorded, but only when it marked the error
     * handled and no meeting info has arrived. Returns whether it did so.
     */
    public final boolean tryHandleRestricted() {
        if (restrictedMeetingHandler.handled && meetingInfo == null) {
            restrictedMeetingHandler.handleJoinError(restrictedMeetingHandler.errorType, meetingInitParams);
            return true;
        }
        return false;
    }

    /**
     * True only when the info, its features, tele-visit and the smart virtual waiting room are all
     * present and enabled; null info or null features give false.
     */
    public final boolean isTeleVisitSmartWaitingRoom(MeetingInfo meetingInfo) {
        if (meetingInfo != null && meetingInfo.getFeatures() != null
                && meetingInfo.isTeleVisitEnabled()
                && meetingInfo.getFeatures().isSmartVirtualWaitingRoomEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Request code 5 resumes the dial-in call. pstnActions is only set by dial-in option 1, so the
     * cast matches; grantResults are not inspected here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5) {
            if (pstnActions != null) {
                ((PstnPresenter) pstnActions).callNumber();
            }
        }
    }

    @OnClick(R.id.close)
    void closeJoinScreen() {
        KeyboardUtil.hideKeyboardForActivity(this);
        finish();
    }

    /**
     * Back presses are swallowed while a join is in progress, between onJoinRetry and
     * onJoinComplete.
     */
    @Override
    public void onBackPressed() {
        if (joinEnabled) {
            super.onBackPressed();
        }
    }


    /**
     * Branches are tested in order, so a request code that fails its success branch falls through
     * to later ones. For example, 11 with a cancelled result reaches the "Join Meeting Canceled"
     * branch, and any unmatched combination ends in finish.
     */
    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        super.onMAMActivityResult(requestCode, resultCode, data);
        // Code 10 succeeding restarts the join with this activity as callback.
        if (10 == requestCode && resultCode == RESULT_OK) {
            meetingJoiner.joinWithCallback(meetingInitParams, this, false, true);
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null) {
            String userName = data.getStringExtra("join_name");
            userPreferences.setDisplayName(userName);
            Log.i(BaseActivity.TAG, "User has set the join name to  " + userName);
            MeetingMode meetingMode = MeetingMode.CONTENT_ONLY;
            if (meetingMode == this.meetingMode) {
                joinMeeting(this.meetingMode);
            } else {
                Intent i = new Intent(this, MeetingPreferenceActivity.class);
                i.putExtra("meetingId", meetingId);
                i.putExtra("meeting_title", meetingTitle);
                if (meetingInitParams != null && meetingApi != null) {
                    i.putExtra("is_waiting_room_visible", meetingInitParams.isWaitingRoomScreenVisible());
                    // The info passed along comes from meetingApi, not from this activity's
                    // meetingInfo field.
                    i.putExtra("meetingInfo", (android.os.Parcelable) this.meetingApi.getMeetingInfo());
                }
                startActivityForResult(i, 11);
            }
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("dam_token") && data.getStringExtra("dam_token") != null) {
                meetingInitParams.setDamToken(data.getStringExtra("dam_token"));
            }
            if (data.hasExtra("is_skip_check_in") && data.getBooleanExtra("is_skip_check_in", false)) {
                meetingInitParams.setSkipCheckIn(true);
            }
            if (data.hasExtra("is_skip_patient") && data.getBooleanExtra("is_skip_patient", false)) {
                meetingInitParams.setSkipPatient(true);
            }
            if (data.hasExtra("is_waiting_room_on") && data.getBooleanExtra("is_waiting_room_on", false)) {
                waitingRoomPending = true;
                meetingJoiner.joinWithCallback(meetingInitParams, this, false, true);
            } else {
                joinMeeting(meetingMode);
            }
        } else if (requestCode == 555) {
            if (resultCode == Activity.RESULT_OK) {
                String userName = data.getStringExtra("join_name");
                userPreferences.setDisplayName(userName);
                joinMeeting(MeetingMode.PSTN);
            }
        } else if (Activity.RESULT_FIRST_USER == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            CallMeRequestParams params = data.getExtras().getParcelable("call_me_request_params");
            params.setPairedParticipantGuid(meetingInfo.getEndpoint().getParticipantGuid());
            meetingInitParams.setCallMeState(new CallMeState.Initiated(params));
            meetingJoiner.joinInBackground(meetingInitParams, false);
        } else if (requestCode == 11 || requestCode == 4
                || (Activity.RESULT_FIRST_USER == requestCode && resultCode != Activity.RESULT_OK && data == null)) {
            Analytics.trackEvent("Join Meeting Canceled");
        } else if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            restrictedMeetingHandler.startLogin(data);
        } else if ((requestCode == 10 || requestCode == 101) && resultCode != RESULT_OK) {
            Log.i(BaseActivity.TAG, "User returned from proceeding with login or validating email id");
        } else if (requestCode == 9) {
            if (!dataSaverHelper.isDataRestricted(this)) {
                Analytics.trackStringEvent("Data saver info", "App whitelisted from data saver");
            }
        } else {
            this.finish();
        }
    }

    /**
     * Stores the info, restyles the background for tele-visit smart waiting rooms and shows the
     * title. If a waiting-room join was pending, the join then proceeds.
     */
    @Override
    public void onJoinRedirect(MeetingMode mode, MeetingInfo meetingInfo) {
        this.meetingInfo = meetingInfo;
        boolean isValid = false;
        // A non-empty background colour from the waiting-room response styles the screen;
        // otherwise the default tele-health colour is used.
        if (isTeleVisitSmartWaitingRoom(meetingInfo)) {
            if(this.meetingInfo.getTeleHealthWaitingRoomResponse()!=null
                    && this.meetingInfo.getTeleHealthWaitingRoomResponse().getBackgroundColor()!=null &&
                    !this.meetingInfo.getTeleHealthWaitingRoomResponse().getBackgroundColor().isEmpty()) {
                isValid = true;
            }
            if (isValid) {
                String backgroundColor = meetingInfo.getTeleHealthWaitingRoomResponse().getBackgroundColor();
                if (DateFormats.isGradient(backgroundColor)) {
                    setGradientBackground(GradientUtil.createColorDrawable(backgroundColor, null, null));
                } else {
                    setGradientBackground(GradientUtil.createGradientDrawable(meetingInfo.getTeleHealthWaitingRoomResponse().getBackgroundColor()));
                }
            } else {
                // Builds a hex string from the resolved colour int, including alpha, e.g.
                // 0xFF336699 becomes "#ff336699".
                setGradientBackground(GradientUtil.createColorDrawable("#" + Integer.toHexString(getColor(R.color.tele_health_default)), null, null));
            }
        }
        // With no info the title falls back to the generic "meeting" string.
        if (this.meetingInfo != null) {
            meetingTitle = this.meetingInfo.getMeetingTitle();
            mMeetingTitleText.setText(meetingTitle);
        } else {
            mMeetingTitleText.setText(R.string.meeting);
        }
        if (waitingRoomPending) {
            // Passes the field mode, which joinMeeting may have changed from LBM to NORMAL on an
            // earlier call.
            joinMeeting(meetingMode);
        }
    }

    @Override
    public void onChooserClosed() {

    }
}
