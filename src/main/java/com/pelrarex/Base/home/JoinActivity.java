/*
 * Screen where a user enters a meeting ID and passcode and joins with app audio/video, phone audio
 * or content only. The fields start from saved instance state or from the last entered meeting
 * kept in user preferences, which onMAMPause writes back. joinMeeting fills the shared
 * meetingInitParams and sends it to MeetingJoiner, or to EventJoinLauncher for IDs that
 * JoinUtil.isValidJoinId accepts. Join outcomes return through two JoinCallback implementations,
 * the activity itself and the joinCallback field; these toggle the progress UI or open identity,
 * landing, preference, phone-audio or call-me screens. Those screens report back through
 * onMAMActivityResult by request code, which updates meetingInitParams and resumes the join.
 */
package com.pelrarex.Base.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.entry.IdentityCollectionActivity;
import com.pelrarex.Base.logged.LastEnteredMeetingDetails;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.pstn.CallMe.CallMeActivity;
import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeRequestParams;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnPairingResponse;
import com.pelrarex.Base.rest.model.user.PersonalMeetingRoom;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.services.model.MeetingInitParams;
import com.pelrarex.Base.teleHealthLandingScreen.LandingScreenActivity;
import com.pelrarex.Base.util.JoinUtil;
import com.pelrarex.Base.util.MeetingPreferenceActivity;
import com.pelrarex.Base.view.RobottoTextView;
import com.pelrarex.Base.view.ValidationTextBox;

import app.OrientationAwareActivity;
import app.alerts.DateFormats;
import app.meeting2.AccountApi;
import app.meeting2.MeetingApi;
import app.devsettings.FeatureSettings;
import app.di.AppComponentHolder;
import app.di2.JoinComponent;
import app.di2.MeetingModuleB;
import app.event.ui.EventJoinLauncher;
import app.join.AppAudioVideoJoinClickListener;
import app.join.ContentOnlyJoinClickListener;
import app.join.JoinIdTextBoxListener;
import app.join.PassCodeTextBoxListener;
import app.join.PstnJoinClickListener;
import app.meeting.handlers.MeetingJoiner;
import app.meeting.handlers.MeetingJoiner.JoinCallback;
import app.meeting.pstn.PhoneAudioDialog;
import app.meeting.pstn.PstnActions;
import app.meeting.pstn.PstnPresenter;
import app.meeting.pstn.callme.CallMeState;
import app.meeting.telephony.PhoneStateMonitor;
import app.branding.UserPreferences;
import app.util.DataSaverHelper;
import app.util.DialogHelper;
import app.util.KeyboardUtil;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.AnalyticsLogger;
import app.meeting.RestrictedMeetingHandler;
import app.meeting.TimeOfDayScheduler;
import app.meeting.UiUtils;
import app.util.text.TextHelper;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinActivity extends OrientationAwareActivity implements MeetingJoiner.JoinCallback, PstnPresenter.PstnListener
{

    public static final String TAG = JoinActivity.class.getSimpleName();
    /**
     * Set to false while a join retry is running and back to true on completion; onBackPressed
     * ignores the back key while it is false.
     */
    public boolean backEnabled = true;
    /**
     * Copied into meetingInitParams by joinMeeting. PSTN also selects joinWithCallbackAndError and
     * the re-entry paths in onMAMActivityResult.
     */
    public MeetingMode meetingMode = MeetingMode.NORMAL;
    /**
     * Computed once in onMAMCreate and reused by updateJoinProgress and updateJoinButtonState to
     * decide whether the phone button may be shown.
     */
    public boolean dialInAvailable = false;
    /**
     * Same role as dialInAvailable, but for the content-only button, and read from feature
     * settings.
     */
    public boolean contentOnlyAvailable = false;
    /**
     * True from onMAMPause until onMAMResume and returned by isChooserSuppressed.
     */
    public boolean paused = false;
    @Bind(R.id.meeting_id_field)
    public ValidationTextBox mIdTextBox;

    @Bind(R.id.passcode_field)
    public ValidationTextBox mPassCodeTextBox;

    @Bind(R.id.root_view)
    public View mRootView;

    @Bind(R.id.progress_bar)
    public View mProgressBar;

    @Bind(R.id.app_join_layout)
    public LinearLayout mAppJoinButton;
    @Bind(R.id.app_button_image)
    public ImageView mAppImage;
    @Bind(R.id.app_button_text)
    public RobottoTextView mAppButtonText;

    @Bind(R.id.pstn_join_layout)
    public LinearLayout mPSTNJoinButton;
    @Bind(R.id.pstn_button_image)
    public ImageView mPSTNImage;
    @Bind(R.id.pstn_button_text)
    public RobottoTextView mPSTNButtonText;
    @Bind(R.id.disclaimer)
    public TextView mTermsTextView;

    @Bind(R.id.content_only)
    public RobottoTextView mContentOnlyJoinButton;

    /**
     * These service fields stay null until onAppConfigUpdate assigns them. onMAMCreate,
     * joinMeeting and the lifecycle methods dereference them without checks.
     */
    public UserPreferences userPreferences;
    public FeatureSettings featureSettings;

    /**
     * Holds the ID, passcode and name persisted on pause; it is never null after onMAMCreate.
     */
    public LastEnteredMeetingDetails lastEnteredMeeting;

    /**
     * Created in onMAMCreate and mutated by several steps (mute flags, ID, tokens, PSTN info)
     * before being handed to MeetingJoiner.
     */
    public MeetingInitParams meetingInitParams;

    public AccountApi accountApi;
    public MeetingApi meetingApi;

    public MeetingJoiner meetingJoiner;
    public EventJoinLauncher eventJoinLauncher;
    public RestrictedMeetingHandler restrictedMeetingHandler;
    public DataSaverHelper dataSaverHelper;
    /**
     * Set only when the dial-in option is picked, so onRequestPermissionsResult can reach the
     * presenter.
     */
    public PstnActions pstnActions;

    /**
     * Becomes true when the landing screen returns is_waiting_room_on, and any join error resets
     * it. While true, joinCallback's onJoinRedirect joins directly instead of reopening the
     * landing screen.
     */
    public boolean waitingRoomOn = false;

    /**
     * Callback passed to joinWithCallback from onMAMActivityResult. Its error handling has no
     * LOCKED branch, so LOCKED shows the meeting-not-found dialog here. Its redirect handling
     * routes through identity, landing and preference screens instead of the phone dialog.
     */
    public JoinCallback joinCallback = new JoinCallback()
    {
        @Override
        public void onJoinComplete()
        {
            // A completion that arrives after finish() has been called leaves the views untouched.
            if (!isFinishing())
            {
                backEnabled = true;
                UiUtils.setChildrenEnabled(true, (ViewGroup) mRootView);
                updateJoinProgress(false);
            }
        }

        @Override
        public void onJoinRetry()
        {
            // Back is blocked and every child of the root view is disabled while the retry runs,
            // so the user cannot start a second join.
            backEnabled = false;
            UiUtils.setChildrenEnabled(false, (ViewGroup) mRootView);
            updateJoinProgress(true);
        }

        @Override
        public void onJoinError(JoinMeetingErrorHandler.ErrorType error)
        {
            Log.w(TAG, "Error while joining the meeting : " + error);
            waitingRoomOn = false;
            if (JoinMeetingErrorHandler.ErrorType.FRAUD == error)
            {
                DialogHelper.showOkDialog(JoinActivity.this, getResources().getString(R.string
                        .locked_meeting_fraud), getResources().getString(R.string.meeting_fraud_detected));
            }
            else if (error == JoinMeetingErrorHandler.ErrorType.ACCOUNT_DISABLED)
            {
                // ACCOUNT_DISABLED ends here with no dialog and only the log line above.
                return;
            }
            else if (error == JoinMeetingErrorHandler.ErrorType.TOO_MANY_REQUESTS)
            {
                DialogHelper.showOkDialog(JoinActivity.this, getResources()
                        .getString(R.string.too_many_request), getResources().getString(R.string
                        .surge_rate_alert_msg));
            }
            else
            {
                AnalyticsLogger.trackEvent("Presented Meeting not found alert");
                DialogHelper.showOkDialog(JoinActivity.this, getResources().getString(R.string.meeting_not_found),
                        getResources().getString(R.string.joinErrorMessage));
            }
        }

        // Decides what happens once the meeting is known, checking in order. An empty display name
        // starts identity collection (request 4); a pending waiting room joins at once. A
        // tele-visit meeting with the smart waiting room lets moderators or content-only joiners
        // join, while others go to the landing screen (request 11). An unremembered A/V preference
        // in NORMAL mode opens the preference screen (request 11), and everything else joins. The
        // field meetingMode is tested, not the mode argument.
        @Override
        public void onJoinRedirect(MeetingMode mode, final MeetingInfo meetingInfo)
        {
            // getDisplayName must return non-null here, because isEmpty is called on it unchecked.
            String displayName = userPreferences.getDisplayName();
            boolean isAVPrefEnabled = userPreferences.getUserSettings().isRememberAVPrefEnabled();

            // collect identity
            if (displayName.isEmpty())
            {
                startIdentityCollection();
            }
            else
            {
                if (waitingRoomOn)
                {
                    joinMeeting();
                }
                else if ((meetingInfo != null) && (meetingInfo.getFeatures() != null) && meetingInfo.isTeleVisitEnabled() && meetingInfo
                        .getFeatures().isSmartVirtualWaitingRoomEnabled())
                {
                    if (meetingInfo.isModerator() || meetingMode == MeetingMode.CONTENT_ONLY)
                    {
                        joinMeeting();
                    }
                    else
                    {
                        Intent LandedActivity = new Intent(JoinActivity.this, LandingScreenActivity.class);
                        // Spaces the user typed are removed, so "123 456 789" is sent as
                        // "123456789".
                        String meetingId = mIdTextBox.getText().replaceAll("\\s","");
                        LandedActivity.putExtra("meetingId", meetingId);
                        LandedActivity.putExtra("meetingInfo", (android.os.Parcelable) meetingApi.getMeetingInfo());
                        LandedActivity.putExtra("is_waiting_room_visible", meetingInitParams.isWaitingRoomScreenVisible());
                        if (meetingApi != null && meetingApi.getMeetingInfo() != null)
                        {
                            LandedActivity.putExtra("meeting_title", meetingApi.getMeetingInfo().getMeetingTitle());
                        }
                        // The landing screen's result arrives in onMAMActivityResult under request
                        // code 11, which can turn on the waiting room and set tokens.
                        startActivityForResult(LandedActivity, 11);
                    }
                }
                else if (!isAVPrefEnabled && meetingMode == MeetingMode.NORMAL)
                {
                    Intent intent = new Intent(JoinActivity.this, MeetingPreferenceActivity.class);
                    String meetingId = mIdTextBox.getText().replaceAll("\\s","");
                    intent.putExtra("meetingId", meetingId);
                    if (meetingApi != null && meetingApi.getMeetingInfo() != null)
                    {
                        intent.putExtra("meeting_title", meetingApi.getMeetingInfo().getMeetingTitle());
                        // Unlike the landing-screen path, these extras are added only when meeting
                        // info exists, and meetingInitParams is null-checked.
                        intent.putExtra("is_waiting_room_visible", meetingInitParams != null && meetingInitParams.isWaitingRoomScreenVisible());
                        intent.putExtra("meetingInfo", (android.os.Parcelable) meetingApi.getMeetingInfo());
                    }
                    startActivityForResult(intent, 11);
                }
                else
                {
                    // Join directly when A/V preferences are remembered or the mode is not normal
                    joinMeeting();
                }
            }
        }

    };

    public JoinActivity()
    {
        new Handler();
    }

    /**
     * With join true, every join button is hidden and the spinner is shown. With join false, the
     * app button is restored, and the phone and content-only buttons are restored only when their
     * availability flags allow. This ignores the hiding that updateJoinButtonState applies to
     * event IDs.
     */
    public final void updateJoinProgress(boolean join)
    {
        mAppJoinButton.setVisibility(join ? View.GONE : View.VISIBLE);
        mPSTNJoinButton.setVisibility(!join && dialInAvailable ? View.VISIBLE : View.GONE);
        mContentOnlyJoinButton.setVisibility(!join && contentOnlyAvailable ? View.VISIBLE : View.GONE);
        mProgressBar.setVisibility(join ? View.VISIBLE : View.GONE);
    }

    /**
     * Pulls each dependency from the component's providers into the activity's fields;
     * userPreferences is fetched twice and stored in two fields.
     */
    @Override
    public void onAppConfigUpdate(MeetingModuleB module)
    {
        // The module must be an AppComponentHolder and the built component a JoinComponent, or
        // the casts throw ClassCastException.
        JoinComponent component =
                (JoinComponent) ((AppComponentHolder) module).buildActivityComponent(this);
        accountSession = component.userPreferences().get();
        screenTracker = component.screenTracker().get();
        accountApi = component.accountApi().get();
        meetingApi = component.meetingApi().get();
        userPreferences = component.userPreferences().get();
        featureSettings = component.featureSettings().get();
        meetingJoiner = component.meetingJoiner().get();
        eventJoinLauncher = component.eventJoinLauncher().get();
        restrictedMeetingHandler = component.restrictedMeetingHandler().get();
        dataSaverHelper = component.dataSaverHelper().get();
    }

    /**
     * Fills both text boxes, sets their content descriptions, places the cursor at the end of each
     * and attaches the box and button listeners. It then computes the initial button state.
     */
    public final void populateFields(String id, String password)
    {
        mIdTextBox.setInputText(id);
        if(!TextUtils.isEmpty(id))
        {
            // An empty ID keeps the default content description; otherwise screen readers get the
            // formatted form.
            mIdTextBox.setContentDescription(DateFormats.formatMeetingId(id));
        }
        // The selection is set from the box's text length so the cursor sits after any restored
        // digits.
        mIdTextBox.mTextBox.setSelection(mIdTextBox.getText().length());
        mIdTextBox.setTextBoxActionCB(new JoinIdTextBoxListener(this));
        mPassCodeTextBox.setInputText(password);
        if (!TextUtils.isEmpty(password))
        {
            mPassCodeTextBox.setContentDescription(DateFormats.formatMeetingId(password));
        }
        mPassCodeTextBox.mTextBox.setSelection(mPassCodeTextBox.getText().length());
        mPassCodeTextBox.setTextBoxActionCB(new PassCodeTextBoxListener(this));
        mIdTextBox.requestFocus();
        // Must follow setInputText, because it reads the restored text to enable and label the
        // buttons.
        updateJoinButtonState();
        mAppJoinButton.setOnClickListener(new AppAudioVideoJoinClickListener(this));
        mContentOnlyJoinButton.setOnClickListener(new ContentOnlyJoinClickListener(this));
        mPSTNJoinButton.setOnClickListener(new PstnJoinClickListener(this));
    }

    /**
     * Builds the join request from the current text boxes and user settings and dispatches it.
     * Event IDs go to EventJoinLauncher; all other IDs go to MeetingJoiner in the mode held by
     * meetingMode.
     */
    public final void joinMeeting()
    {
        Log.i(TAG, " joinToBjmeeting ");
        LogUtils.logWithPid(TAG, " joinToBjMeeting");
        // Mute preferences are copied before the network check, so meetingInitParams is updated
        // even when the join stops there.
        meetingInitParams.setVideoMuted(userPreferences.getUserSettings().isVideoMuted());
        meetingInitParams.setStartAudioMuted(userPreferences.getUserSettings().isAudioMuted());

        // No join starts while checkNetworkAvailable reports no network.
        if (!NetworkUtils.checkNetworkAvailable(this))
        {
            return;
        }

        // hide all soft inputs if visible
        KeyboardUtil.hideKeyboardForActivity(this);

        final String meetingId = mIdTextBox.getText().replaceAll("\\s","");
        String passcode = mPassCodeTextBox.getText();
        String displayName = userPreferences.getDisplayName();
        // When JoinUtil.isValidJoinId accepts the ID, the join goes through the event launcher instead of
        // MeetingJoiner, and the launcher's activity is finished right after.
        if(JoinUtil.isValidJoinId(meetingId))
        {
            // Admin joining Event
            if(accountApi.isAdmin())
            {
                displayName = accountApi.getCurrentUser().getUserProfile().getFullName();
            }
            // For events the passcode is not passed and the launcher's activity is finished
            // straight after the call.
            eventJoinLauncher.joinWithToken(null, meetingId, displayName, null);
            eventJoinLauncher.activity.finish();
        }
        else
        {
            if (accountApi.isAdmin())
            {
                displayName = accountApi.getCurrentUser().getUserProfile().getFullName();
                // Use the moderator passcode only if the user is joining their own PMR
                PersonalMeetingRoom pmr = accountApi.getCurrentUser().getPersonalMeetingRoom();
                // pmr is dereferenced only when isLoggedIn is true, because && short-circuits. For
                // example, an admin who types their own PMR number joins with its moderator
                // passcode instead of the typed one.
                boolean isPmrIdEntered = accountApi.isLoggedIn() && meetingId.equals(pmr.getNumericId());
                if (isPmrIdEntered)
                {
                    passcode = pmr.getModeratorPasscode();
                }
            }

            meetingInitParams.setMeetingId(meetingId);
            meetingInitParams.setUsername(displayName);
            meetingInitParams.setPasscode(passcode);
            meetingInitParams.setMeetingMode(meetingMode);

            // PSTN joins pass this activity as the callback, so redirects reach the activity's
            // onJoinRedirect and its phone-audio dialog. Other modes call joinMeeting without an
            // explicit callback.
            if (meetingMode == MeetingMode.PSTN)
            {
                meetingJoiner.joinWithCallbackAndError(meetingInitParams, this);
            }
            else
            {
                meetingJoiner.joinMeeting(meetingInitParams);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        if (backEnabled)
        {
            super.onBackPressed();
        }
    }

    /**
     * Same behaviour as joinCallback.onJoinComplete, used for joins that pass the activity itself
     * as the callback.
     */
    @Override
    public void onJoinComplete()
    {
        if (!isFinishing())
        {
            backEnabled = true;
            UiUtils.setChildrenEnabled(true, (ViewGroup) mRootView);
            updateJoinProgress(false);
        }
    }

    /**
     * The chooser is suppressed while the activity is paused.
     */
    @Override
    public boolean isChooserSuppressed()
    {
        return paused;
    }

    @Override
    public void onJoinRetry()
    {
        backEnabled = false;
        UiUtils.setChildrenEnabled(false, (ViewGroup) mRootView);
        updateJoinProgress(true);
    }

    /**
     * Activity-level error handling; it adds a LOCKED dialog and sends no analytics event for
     * unknown errors.
     */
    @Override
    public void onJoinError(JoinMeetingErrorHandler.ErrorType error)
    {
        Log.w(TAG, "Error while joining the meeting : " + error);
        waitingRoomOn = false;
        if (JoinMeetingErrorHandler.ErrorType.FRAUD == error)
        {
            DialogHelper.showOkDialog(this, getResources().getString(R.string
                    .locked_meeting_fraud), getResources().getString(R.string.meeting_fraud_detected));
        }
        else if (error.equals(JoinMeetingErrorHandler.ErrorType.LOCKED))
        {
            DialogHelper.showOkDialog(this, getResources().getString(R.string.joinErrorTitle),
                    getResources().getString(R.string.meetingLockedMsg));
        }
        else if (error == JoinMeetingErrorHandler.ErrorType.ACCOUNT_DISABLED)
        {
            return;
        }
        else if (error == JoinMeetingErrorHandler.ErrorType.TOO_MANY_REQUESTS)
        {
            DialogHelper.showOkDialog(this, getResources()
                    .getString(R.string.too_many_request), getResources().getString(R.string
                    .surge_rate_alert_msg));
        }
        else
        {
            DialogHelper.showOkDialog(this, getResources().getString(R.string.meeting_not_found),
                    getResources().getString(R.string.joinErrorMessage));
        }
    }

    /**
     * Only PSTN redirects are acted on; any other mode returns without effect.
     */
    @Override
    public void onJoinRedirect(MeetingMode mode, final MeetingInfo meetingInfo)
    {
        if (mode == MeetingMode.PSTN)
        {
            if (meetingInfo != null)
            {
                // Tele-health flags are copied from meetingInfo, and each is skipped when
                // meetingInfo or its features are null.
                meetingInitParams.setTeleHealthEnabled(meetingInfo.isTeleVisitEnabled());
            }

            if ((meetingInfo != null) && (meetingInfo.getFeatures() != null))
            {
                meetingInitParams.setTeleHealthLandingExperienceEnabled(meetingInfo.isTeleVisitEnabled() && meetingInfo.getFeatures()
                        .isSmartVirtualWaitingRoomEnabled());
            }
            // Option 1 starts phone dial-in through a PstnPresenter; option 2 opens CallMeActivity
            // with request code 1. Any other option value does nothing.
            PhoneAudioDialog.showOptions(JoinActivity.this, meetingApi, new PhoneAudioDialog.OptionListener()
            {
                @Override
                public void onOptionSelected(int option)
                {
                    switch (option)
                    {
                        case 1:
                            AnalyticsLogger.setJoinMode("Manual Entry", "PSTN Dial In");
                            AnalyticsLogger.trackEvent("Join Meeting Initiated");
                            PhoneStateMonitor phoneStateMonitor = PhoneStateMonitor.getInstance(JoinActivity.this);
                            phoneStateMonitor.state = 1;
                            PstnPresenter pstnPresenter = new PstnPresenter(JoinActivity.this, meetingApi.getMeetingInfo(), JoinActivity.this);
                            // Kept in pstnActions so a later permission grant (request 5) can call
                            // callNumber on this presenter.
                            pstnActions = pstnPresenter;
                            pstnPresenter.anchorView = null;
                            pstnPresenter.start();
                            break;
                        case 2:
                            AnalyticsLogger.setJoinMode("Manual Entry", "PSTN Dial Out");
                            AnalyticsLogger.trackEvent("Join Meeting Initiated");
                            Intent intent = new Intent(JoinActivity.this, CallMeActivity.class);
                            intent.putExtra("meetingInfo", (android.os.Parcelable) meetingApi.getMeetingInfo());
                            // The call-me parameters come back in onMAMActivityResult under
                            // request code 1.
                            startActivityForResult(intent, 1);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Called with the chosen dial-in number. After logging it, a partner-enabled response finishes
     * the screen without joining. Otherwise the pairing response is attached to meetingInitParams
     * and the join runs in the background.
     */
    @Override
    public void onNumberSelected(PstnPairingResponse response)
    {
        Log.i(TAG, " onDialPStn ");
        JSONObject eventProperties = new JSONObject();
        try
        {
            eventProperties.put("Dial-in Number", response.getDialerNumber());
        }
        catch (JSONException e)
        {
            // If building the analytics properties fails, the event is still sent, only without
            // the number.
            e.printStackTrace();
        }
        AnalyticsLogger.trackEventWithProperties("Manual Entry Meeting Join with Dial-in Audio", eventProperties);
        if (response.isPartnerEnabled())
        {
            finish();
            return;
        }
        meetingInitParams.setPstnInitInfo(response);
        meetingJoiner.joinInBackground(meetingInitParams, false);
    }

    @Override
    public void onChooserClosed()
    {

    }

    /**
     * Branches are tested in order and the first match wins; any result matching none of them
     * finishes the activity. For example, request 11 returning RESULT_CANCELED with a non-null
     * intent fails the OK branch. It also fails the cancel branch, which needs null data, and so
     * ends in finish().
     */
    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onMAMActivityResult(requestCode, resultCode, data);
        TextHelper.logInfoConcat("OnActivityResult - RequestCode: ", requestCode, TAG);
        // A successful request 10 resumes the join: PSTN restarts from joinMeeting, and other
        // modes rejoin with joinCallback.
        if (Activity.RESULT_OK == resultCode && 10 == requestCode)
        {
            if (MeetingMode.PSTN == meetingMode)
            {
                joinMeeting();
            }
            else
            {
                meetingJoiner.joinWithCallback(meetingInitParams, joinCallback, false, true);
            }
        }
        else if (4 == requestCode && Activity.RESULT_OK == resultCode && data != null)
        {
            // The name from identity collection is stored in preferences and in meetingInitParams
            // before the join resumes.
            String name = data.getStringExtra("join_name");
            userPreferences.setDisplayName(name);
            meetingInitParams.setUsername(name);
            Log.i(TAG, "User has set the join name to  " + name);
            if (MeetingMode.PSTN == meetingMode)
            {
                joinMeeting();
            }
            else
            {
                meetingJoiner.joinWithCallback(meetingInitParams, joinCallback, false, true);
            }
        }
        else if (11 == requestCode && Activity.RESULT_OK == resultCode && data != null)
        {
            // Each landing-screen extra is applied only when present and set, so missing keys
            // leave earlier values in meetingInitParams.
            if(data.hasExtra("dam_token") && data.getStringExtra("dam_token")!=null)
            {
                meetingInitParams.setDamToken(data.getStringExtra("dam_token"));
            }
            if(data.hasExtra("is_skip_check_in") && data.getBooleanExtra("is_skip_check_in", false))
            {
                meetingInitParams.setSkipCheckIn(true);
            }
            if(data.hasExtra("is_skip_patient") && data.getBooleanExtra("is_skip_patient", false))
            {
                meetingInitParams.setSkipPatient(true);
            }
            // The waiting-room flag is set before joining, so joinCallback's next redirect joins
            // directly instead of reopening the landing screen.
            if(data.hasExtra("is_waiting_room_on") && data.getBooleanExtra("is_waiting_room_on", false))
            {
                waitingRoomOn = true;
                meetingJoiner.joinWithCallback(meetingInitParams, joinCallback, false, true);
            }
            else
            {
                joinMeeting();
            }
        }
        else if (1 == requestCode && Activity.RESULT_OK == resultCode && data != null)
        {
            // The call-me parameters are paired with this endpoint's participant GUID, then the
            // join runs in the background in the Initiated call-me state.
            CallMeRequestParams params = data.getExtras().getParcelable("call_me_request_params");
            params.setPairedParticipantGuid(meetingApi.getMeetingInfo().getEndpoint().getParticipantGuid());
            meetingInitParams.setCallMeState(new CallMeState.Initiated(params));
            meetingJoiner.joinInBackground(meetingInitParams, false);
        }
        else if ( 101 == requestCode && Activity.RESULT_OK == resultCode && data != null)
        {
            restrictedMeetingHandler.startLogin(data);
        }
        else if ((requestCode == 11 || requestCode == 4|| requestCode == 1)
                && resultCode != Activity.RESULT_OK && data == null)
        {
            // User has canceled the join . So lets log it to Analytics
            AnalyticsLogger.trackEvent("Join Meeting Canceled");
        }
        else if ((10 == requestCode || 101 == requestCode) && Activity.RESULT_OK != resultCode)
        {
            Log.i(TAG, "User returned from proceeding with login or validating email id");
        }
        else if (requestCode == 9)
        {
            if(!dataSaverHelper.isDataRestricted(this))
            {
                AnalyticsLogger.trackStringEvent("Data saver info", "App whitelisted from data saver");
            }
        }
        else
        {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For permission request 5 the presenter dials, regardless of grant results; nothing
        // happens if no presenter was created.
        if (requestCode == 5)
        {
            if (pstnActions != null)
            {
                ((PstnPresenter) pstnActions).callNumber();
            }
        }
    }

    /**
     * Sets up the window and layout, binds views, creates fresh meetingInitParams, logs the join
     * event and restores the ID and passcode. userPreferences and featureSettings must already be
     * set here.
     */
    @Override
    public void onMAMCreate(Bundle savedInstanceState)
    {
        super.onMAMCreate(savedInstanceState);

        setWindowBackgroundResources(true, TimeOfDayScheduler.dayBackgrounds);

        // Phones get a slide-in animation, matched by the slide-out in finish(); tablets keep the
        // default transitions.
        if (!DateFormats.isTablet(this))
        {
            overridePendingTransition(R.anim.bottom_in_short, R.anim.hold);
        }

        setContentView(R.layout.activity_join_layout);
        // Must follow setContentView and precede any use of the bound views, which are null until
        // bound.
        ButterKnife.bind(this);

        mTermsTextView.setContentDescription(getResources().getString(R.string.terms));
        UiUtils.setConsentText(this, mTermsTextView);

        meetingInitParams = new MeetingInitParams();

        try
        {
            JSONObject eventProperties = new JSONObject();
            eventProperties.put("source", getIntent().getStringExtra("join_source"));
            // The join_source extra may be absent, in which case the property is stored with a
            // null value.
            DateFormats.logJoinEvent(userPreferences, "Meeting Join Via Id", 4, eventProperties);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        meetingInitParams.setMeetingJoinSource(4);

        lastEnteredMeeting = userPreferences.getLastEnteredMeeting();
        // null after a parse failure of the stored entry.
        if (lastEnteredMeeting == null)
        {
            // A stored entry that could not be read is replaced by an empty one, so the getters
            // below never run on null.
            lastEnteredMeeting = LastEnteredMeetingDetails.newInstance();
        }

        String id;
        String password;

        // A fresh start uses the persisted last meeting, while recreation uses the values saved in
        // onMAMSaveInstanceState.
        if (savedInstanceState == null)
        {
            id = lastEnteredMeeting.getMeetingId();
            password = lastEnteredMeeting.getPasscode();
        }
        else
        {
            id = savedInstanceState.getString("meeting_id");
            password = savedInstanceState.getString("passcode");
        }

        userPreferences.getDisplayName();
        // Both availability flags must be set before populateFields, whose button-state update
        // reads them.
        dialInAvailable = DateFormats.isDialInAvailable(this);
        contentOnlyAvailable = featureSettings.isContentOnly();
        populateFields(id, password);
    }

    @Override
    public void onMAMDestroy()
    {
        // The joiner is disposed before the superclass teardown.
        meetingJoiner.dispose();
        super.onMAMDestroy();
    }


    @Override
    public void onMAMResume()
    {
        super.onMAMResume();
        paused = false;

        dataSaverHelper.showDataSaverPrompt(this, userPreferences);
        DateFormats.logJoinEvent(null, null, 4, null);
    }

    /**
     * Plays the slide-out animation on phones, matching the slide-in started in onMAMCreate.
     */
    @Override
    public void finish()
    {
        super.finish();
        if (!DateFormats.isTablet(this))
        {
            overridePendingTransition(R.anim.hold, R.anim.bottom_out_short);
        }
    }

    @Override
    public void onMAMSaveInstanceState(Bundle outState)
    {
        // The ID is saved without spaces, while saveLastEnteredMeeting stores the raw text.
        outState.putString("meeting_id", mIdTextBox.getText().replaceAll("\\s",""));
        outState.putString("passcode", mPassCodeTextBox.getText());
        super.onMAMSaveInstanceState(outState);
    }

    @Override
    public void onMAMPause()
    {
        // Saving at every pause keeps the persisted entry current when the user leaves for another
        // screen or app.
        super.onMAMPause();
        saveLastEnteredMeeting();
        paused = true;
    }

    public final void startIdentityCollection()
    {
        Intent intent = new Intent(this, IdentityCollectionActivity.class);
        intent.putExtra("IsRequireName", true);
        startActivityForResult(intent, 4);
    }

    /**
     * Persists the ID as typed, spaces included, and the passcode in lower case, so "AbC" comes
     * back as "abc" on the next start.
     */
    public final void saveLastEnteredMeeting()
    {
        lastEnteredMeeting.setMeetingId(mIdTextBox.getText());
        lastEnteredMeeting.setPasscode(mPassCodeTextBox.getText().toLowerCase());
        lastEnteredMeeting.setName(userPreferences.getDisplayName());
        userPreferences.setLastEnteredMeeting(lastEnteredMeeting);
    }

    /**
     * Enables, dims and relabels the buttons from the ID text. For example, "123 456 789" becomes
     * "123456789", nine digits, which matches the 5-20 digit pattern and enables all three
     * buttons. "1234" enables only the app button, and only if isDemoCode accepts it.
     */
    public final void updateJoinButtonState()
    {
        String id = mIdTextBox.getText();
        String meetingId = id.replaceAll("\\s","");
        boolean checkSid = JoinUtil.isValidJoinId(meetingId);
        boolean numericMeetingIdRegex = false;

        if(!checkSid)
        {
            meetingId = id.replaceAll("\\s","");
            // matches() needs the whole string to be 5 to 20 digits, so "12345a" fails even though
            // it begins with digits.
            Pattern numericRegex = Pattern.compile("^[0-9]{5,20}");
            numericMeetingIdRegex = numericRegex.matcher(meetingId).matches();
        }
        else
        {
            numericMeetingIdRegex = true;
        }

        // The app button is also enabled when JoinUtil.isDemoCode accepts the raw text, though it
        // is shorter than five digits.
        boolean notEmpty = numericMeetingIdRegex || JoinUtil.isDemoCode(id);
        // Disabled buttons keep their listeners; only the enabled state, 30% image alpha and the
        // muted text colour change.
        mAppJoinButton.setEnabled(notEmpty);
        mAppImage.setAlpha(notEmpty ? 1f : 0.3f);
        mAppButtonText.setTextColor(notEmpty?getResources().getColor(R.color.black):getResources().getColor(R.color.black_54));

        boolean checkPstn = false;
        // Phone and content-only joins need a purely numeric ID. Text accepted only by JoinUtil.isDemoCode
        // leaves them disabled.
        if (numericMeetingIdRegex)
        {
            // Here checkPstn is recomputed with the same pattern. It differs from
            // numericMeetingIdRegex only for event IDs that are not all digits, and those hide the
            // phone button below anyway.
            meetingId = id.replaceAll("\\s","");
            Pattern p = Pattern.compile("^[0-9]{5,20}");
            checkPstn = p.matcher(meetingId).matches();
        }
        else
        {
            checkPstn = false;
        }

        mPSTNJoinButton.setEnabled(checkPstn);
        mPSTNImage.setAlpha(checkPstn ? 1f : 0.3f);
        mPSTNButtonText.setTextColor(checkPstn?getResources().getColor(R.color.black):getResources().getColor(R.color.black_54));

        mContentOnlyJoinButton.setEnabled(checkPstn);
        mContentOnlyJoinButton.setTextColor(checkPstn?getResources().getColor(R.color.white):getResources().getColor(R.color.white_70));

        // When JoinUtil.isValidJoinId accepts the ID, the phone and content-only buttons are hidden and the
        // app button is relabelled for events.
        if(checkSid)
        {
            mPSTNJoinButton.setVisibility(View.GONE);
            mContentOnlyJoinButton.setVisibility(View.GONE);
            mAppButtonText.setText(R.string.join_event);
        }
        else if(checkPstn)
        {
            mPSTNJoinButton.setVisibility(dialInAvailable ? View.VISIBLE : View.GONE);
            mContentOnlyJoinButton.setVisibility(contentOnlyAvailable ? View.VISIBLE : View.GONE);
            mAppButtonText.setText(R.string.app_audio_video_id);
        }
        else if(true == id.isEmpty())
        {
            mPSTNJoinButton.setVisibility(dialInAvailable ? View.VISIBLE : View.GONE);
            mContentOnlyJoinButton.setVisibility(contentOnlyAvailable ? View.VISIBLE : View.GONE);
            mAppButtonText.setText(R.string.app_audio_video_id);
        }
    }
}
