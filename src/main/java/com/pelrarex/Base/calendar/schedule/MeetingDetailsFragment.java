/*
 * Shows one scheduled meeting or event, taken from the "details_item" argument, and starts joining
 * it in app, phone or content-only mode. bindMeetingDetails fills the title bar, times,
 * recurrence, ID, passcode and attendee count, and attaches throttled click streams to the join,
 * QR, edit and attendee views. Join work goes to joinPresenter, which reports back through the
 * JoinCallback and PstnListener methods here; onJoinRedirect picks the path from the redirect's
 * meeting mode. Some paths open an activity with request code 11, and onActivityResult copies that
 * result into initParams before joining. onStateChanged must inject the collaborators and onAttach
 * must set callback before onCreate, binding or any join callback uses them.
 */
package com.pelrarex.Base.calendar.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeRequestParams;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnPairingResponse;
import com.pelrarex.Base.services.model.AccountFeatures;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.services.model.MeetingInitParams;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.teleHealthLandingScreen.LandingScreenActivity;
import com.pelrarex.Base.util.MeetingPreferenceActivity;
import com.pelrarex.Base.view.RobottoTextView;

import app.TimeOfDayBackgroundFragment;
import app.alerts.DateFormats;
import app.calendar.schedule.AttendeeCountHandler;
import app.calendar.schedule.ContentOnlyJoinHandler;
import app.calendar.schedule.EmailListUpdateHandler;
import app.calendar.schedule.InvitedListErrorHandler;
import app.calendar.schedule.JoinAttendeeConsumer;
import app.calendar.schedule.JoinEventConsumer;
import app.calendar.schedule.MeetingUrlConsumer;
import app.calendar.schedule.NormalMeetingJoinHandler;
import app.calendar.schedule.PstnDialOptionListener;
import app.calendar.schedule.PstnJoinRunnable;
import app.calendar.schedule.PstnModeConsumer;
import app.calendar.schedule.RefreshScheduleConsumer;
import app.calendar.auth.handlers.CalendarUtils;
import app.calendar.auth.handlers.MeetingUtils;
import app.devsettings.FeatureSettings;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.di2.DaggerMeetingComponent;
import app.event.ui.EventJoinLauncher;
import app.meeting.handlers.MeetingJoiner;
import app.meeting.pstn.PhoneAudioDialog;
import app.meeting.pstn.PstnActions;
import app.meeting.pstn.PstnPresenter;
import app.meeting.pstn.callme.CallMeState;
import app.meeting.telephony.PhoneStateMonitor;
import app.meeting2.AccountApi;
import app.meeting2.MeetingApi;
import app.meeting2.MeetingScheduleApi;
import app.branding.UserPreferences;
import app.util.DialogHelper;
import app.util.SchedulerTransformer;
import app.analytics.Analytics;
import app.meeting.UiUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * joinPresenter reports progress, errors and mode redirects to this fragment through the two
 * implemented interfaces.
 */
public class MeetingDetailsFragment extends TimeOfDayBackgroundFragment implements
        MeetingJoiner.JoinCallback, PstnPresenter.PstnListener {
    public static final String TAG = MeetingDetailsFragment.class.getSimpleName();
    /**
     * Loaded in onCreate. Each join path overwrites its meeting mode, and onResume resets it to
     * NORMAL.
     */
    public MeetingDetails meetingDetails;

    /**
     * Set inside bindMeetingDetails before applyTitleBarStyle reads it, and used for both the
     * title-bar background and the status bar in the light style.
     */
    public int statusBarColorRes;

    @Bind(R.id.meeting_details_main_layout)
    public LinearLayout mMainLayout;

    @Bind(R.id.details_title_bar)
    public View mTitleBar;

    @Bind(R.id.details_title)
    public TextView mTitleView;

    @Bind(R.id.details_sub_title)
    public TextView mSubTitleView;

    @Bind(R.id.meeting_date)
    public TextView mMeetingDateView;

    @Bind(R.id.meeting_start)
    public TextView mStartTimeView;

    @Bind(R.id.meeting_end)
    public TextView mEndTimeView;

    @Bind(R.id.repeat_pattern)
    public TextView mRepeatInfoView;

    @Bind(R.id.meeting_id)
    public TextView mMeetingIdView;

    @Bind(R.id.passcode)
    public TextView mPasscodeView;

    @Bind(R.id.attendee)
    public TextView mAttendeeView;

    @Bind(R.id.notes_section)
    public View mNotesSection;

    @Bind(R.id.notes)
    public TextView mMeetingNotesView;

    @Bind(R.id.edit_meeting)
    public ImageButton mEditOption;

    @Bind(R.id.view_join_meeting_option)
    public RelativeLayout joinMeetingOptionLayout;

    @Bind(R.id.join_buttons)
    public LinearLayout joinButtonsLayout;

    @Bind(R.id.meeting_info_holder)
    public View mMeetingDetailsView;

    @Bind(R.id.event_support_info)
    public TextView mEventSupportInfo;

    @Bind(R.id.details_navig_button)
    public View mNavigButton;

    @Bind(R.id.app_join_layout)
    public LinearLayout mNormalJoinButton;

    @Bind(R.id.pstn_join_layout)
    public LinearLayout mPstnJoinButton;

    @Bind(R.id.content_only)
    public RobottoTextView mContentOnly;

    @Bind(R.id.app_button_text)
    public RobottoTextView mNormalJoinButtonText;

    @Bind(R.id.txt_option)
    public RobottoTextView mChooseOptionText;

    @Bind(R.id.progress_bar_me_screen)
    public ProgressBar mProgressBar;

    @Bind(R.id.text_meeting_id_or_event)
    public RobottoTextView mTextMeetingOrEventId;

    @Bind(R.id.qrCodeImage)
    public ImageView mQrCodeImage;

    /**
     * Implemented by the host activity; onAttach casts the context to this type.
     */
    public interface MeetingDetailsCB {
        void onMeetingLinksReady(String moderatorUrl, String attendeeUrl, String panelistUrl,
                                 String publicMeetingUrl);

        void onEmailListChanged(ArrayList<String> emailList);

        boolean isEmbedded();

        void onEditMeeting(MeetingDetails meetingDetails);

        void onJoinRequested(MeetingDetails details, boolean fallbackPstn);

        void onDetailsLoadFailed();

        /** Loads the meeting list again, e.g. after a meeting was cancelled. */
        void refreshMeetings();
    }

    /**
     * Injected in onStateChanged and disposed in onDestroyView.
     */
    public MeetingJoiner joinPresenter;
    /**
     * Read from DateFormats.isPstnEnabled in onCreate; decides whether the phone-join button shows
     * for non-event meetings.
     */
    public boolean pstnEnabled = false;
    public MeetingDetailsCB callback;
    /**
     * When non-null, onRequestPermissionsResult casts it to PstnPresenter, so only a PstnPresenter
     * may be stored here.
     */
    public PstnActions permissionHandler;
    /**
     * Must be non-null wherever it is dereferenced (joinWithAudioVideo, the preferences path of
     * onJoinRedirect and onActivityResult); only isWaitingRoomVisible checks it for null.
     */
    public MeetingInitParams initParams;
    public boolean isEvent;
    /**
     * True between onPause and onResume, and returned by isChooserSuppressed.
     */
    public boolean paused = false;
    /**
     * Stored by onJoinRedirect. onNumberSelected reads it to detect tele-visit meetings; while it
     * is null, that check is false.
     */
    public MeetingInfo meetingInfo;
    public AccountApi meetingFeatures;
    public MeetingApi meetingInfoHelper;
    public FeatureSettings contentOnlyProvider;
    public UserPreferences userPreferences;
    /**
     * Set when the request-code-11 result reports the waiting room on, and cleared by the next
     * ordinal-0 redirect or by onJoinError.
     */
    public boolean waitingRoomPending = false;
    public MeetingScheduleApi eventRepository;
    public EventJoinLauncher meetingSettings;

    /**
     * Builds the activity-level component and keeps its collaborators. The casts require
     * baseComponent to be an AppComponentHolder whose built component is JoinComponentImpl; any
     * other type throws ClassCastException.
     */
    @Override
    public void onStateChanged(MeetingModuleB baseComponent) {
        DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl component =
                (DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl) ((AppComponentHolder) baseComponent)
                        .buildActivityComponent(getActivity());

        this.joinPresenter = component.getMeetingJoiner();
        eventRepository = component.getMeetingScheduleApi();
        meetingSettings = component.getMeetingSettings();
        contentOnlyProvider = component.getContentOnlyProvider();
        meetingInfoHelper = component.getMeetingApi();
        userPreferences = component.getUserPreferences();
        meetingFeatures = component.getMeetingFeatures();
    }

    /**
     * False when initParams has not been set, so callers need no null check.
     */
    public final boolean isWaitingRoomVisible() {
        return initParams != null && initParams.isWaitingRoomScreenVisible();
    }

    /**
     * Joins with app audio and video. It records analytics, sets the monitor's state field to 0
     * and sets the mode to PSTN when fallbackPstn is true, else NORMAL. A moderator joins at once
     * through joinPstn with no pairing response. Anyone else goes to LandingScreenActivity, and
     * the join resumes in onActivityResult.
     */
    public final void joinWithAudioVideo(MeetingInfo meetingInfo, boolean fallbackPstn) {
        Analytics.setJoinMode("Calendar meetings", "App Audio and Video");
        Analytics.trackEvent("Join Meeting Initiated");
        Analytics.trackEvent("Joined Meeting From App Calendar with App Audio and Video");
        PhoneStateMonitor phoneStateMonitor = PhoneStateMonitor.getInstance(getActivity());
        getActivity();
        phoneStateMonitor.state = 0;
        meetingDetails.setMeetingMode(fallbackPstn ? MeetingMode.PSTN : MeetingMode.NORMAL);
        if (meetingInfo.isModerator()) {
            joinPresenter.joinPstn(meetingDetails, null, isWaitingRoomVisible(), CallMeState.None.instance);
        } else {
            String meetingId = meetingDetails.getMeetingId();
            Intent intent = new Intent(getActivity(),
                    LandingScreenActivity.class);
            intent.putExtra("is_waiting_room_visible", initParams.isWaitingRoomScreenVisible());
            intent.putExtra("meetingId", meetingId);
            // The extra comes from meetingInfoHelper, not from the meetingInfo parameter.
            intent.putExtra("meetingInfo", (android.os.Parcelable) meetingInfoHelper.getMeetingInfo());
            intent.putExtra("meeting_title", meetingDetails.getMeetingTitle());
            intent.putExtra("meetingInitParams", (android.os.Parcelable) this.initParams);
            // Request code 11 is also used by MeetingPreferenceActivity in onJoinRedirect;
            // onActivityResult handles both the same way.
            startActivityForResult(intent, 11);
        }
    }

    @Override
    public boolean isChooserSuppressed() {
        return paused;
    }

    @Override
    public void onChooserClosed() {
        setJoinProgress(false);
    }

    /**
     * Shows the spinner and disables every child of the main layout. Of the callbacks here, only
     * onJoinComplete turns the children back on.
     */
    @Override
    public void onJoinRetry() {
        setJoinProgress(true);
        UiUtils.setChildrenEnabled(false, mMainLayout);
    }

    @Override
    public void onJoinError(JoinMeetingErrorHandler.ErrorType error) {
        setJoinProgress(false);
        Log.i(TAG, "Error occured while joining the meeting");
        waitingRoomPending = false;
        if (error.equals(JoinMeetingErrorHandler.ErrorType.FRAUD)) {
            DialogHelper.showOkDialog(getContext(), getResources().getString(R.string.locked_meeting_fraud),
                    getResources().getString(R.string.meeting_fraud_detected));
        } else if (error.equals(JoinMeetingErrorHandler.ErrorType.LOCKED)) {
            DialogHelper.showOkDialog(getContext(), getResources().getString(R.string.joinErrorTitle),
                    getResources().getString(R.string.meetingLockedMsg));
        } else if (error.equals(JoinMeetingErrorHandler.ErrorType.ACCOUNT_DISABLED)) {
            // No dialog is shown for a disabled account.
        } else if (error == JoinMeetingErrorHandler.ErrorType.TOO_MANY_REQUESTS) {
            DialogHelper.showOkDialog(getContext(), getResources().getString(R.string.too_many_request), getResources().getString(R.string.surge_rate_alert_msg));
        } else {
            DialogHelper.showOkDialog(getActivity(), getString(R.string.meeting_not_found),
                    getString(R.string.joinErrorMessage));
        }
    }

    @Override
    public void onJoinComplete() {
        setJoinProgress(false);
        UiUtils.setChildrenEnabled(true, mMainLayout);
    }

    @Override
    public void onNumberSelected(PstnPairingResponse pairingResponse) {
        meetingDetails.setMeetingMode(MeetingMode.PSTN);
        setJoinProgress(false);
        JSONObject dialProperties = new JSONObject();
        try {
            dialProperties.put("Dial-in Number", pairingResponse.getDialerNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (pairingResponse.isPartnerEnabled()) {
            // Partner-enabled pairings are not joined from here.
        } else {
            Analytics.trackEventWithProperties("Joined Meeting From App Calendar with Dial-in Audio", dialProperties);
            Log.i(TAG, "onDialPStn: pstn+app join meeting MeetingDetailsFragment");
            // Tele-visit meetings go through joinWithAudioVideo with fallbackPstn true, which sets
            // PSTN mode again. Other meetings join by phone with this pairing response.
            boolean isTeleVisit = meetingInfo != null && meetingInfo.isTeleVisitEnabled();
            if (isTeleVisit){
                joinWithAudioVideo(meetingInfo,true);
            }else {
                joinPresenter.joinPstn(meetingDetails, pairingResponse, isWaitingRoomVisible(), CallMeState.None.instance);
            }
        }
    }

    public final void prefixUrlsWithHttps(MeetingDetails meetingDetails1) {
        if (!meetingDetails1.getModeratorUrl().startsWith("http")) {
            this.meetingDetails.setModeratorUrl(new StringBuilder("https://")
                    .append(meetingDetails1.getModeratorUrl()).toString());
        }

        if (!meetingDetails1.getPanelistUrl().startsWith("http")) {
            this.meetingDetails.setPanelistUrl(new StringBuilder("https://")
                    .append(meetingDetails1.getPanelistUrl()).toString());
        }

        if (!meetingDetails1.getAttendeeUrl().startsWith("http")) {
            this.meetingDetails.setAttendeeUrl(new StringBuilder("https://")
                    .append(meetingDetails1.getAttendeeUrl()).toString());
        }
    }

    /**
     * Fills every view from details and subscribes the click streams; onViewCreated and
     * onConfigurationChanged both call it. The time labels, title, recurrence and attendee list
     * come from the meetingDetails field, not from the parameter. A null argument only calls
     * callback.isEmbedded and leaves the views untouched.
     */
    public final void bindMeetingDetails(MeetingDetails details) {
        if (details == null) {
            callback.isEmbedded();
            return;
        }
        if (isEvent) {
            if (MeetingUtils.isScheduledOrAttended(details)) {
                // throttleFirst passes the first click of each 1000 ms window and drops the rest.
                // For example, clicks at 0, 400 and 1200 ms deliver only the clicks at 0 and 1200.
                com.jakewharton.rxbinding4.view.RxView.clicks(mNormalJoinButton)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new JoinAttendeeConsumer(this));
            }
            if (MeetingUtils.isScheduledOrPresenting(details)) {
                com.jakewharton.rxbinding4.view.RxView.clicks(mNormalJoinButton)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new JoinEventConsumer(this));
            }
            // Scheduled, presenter and attendee events show only the app-join button, relabelled
            // with the event text. Other events hide the whole join panel.
            if (details.isScheduled() || details.isPresenter() || details.isAttendee()) {
                joinMeetingOptionLayout.setVisibility(View.VISIBLE);
                mContentOnly.setVisibility(View.GONE);
                mPstnJoinButton.setVisibility(View.GONE);
                mNormalJoinButtonText.setText(R.string.join_event);
                mNormalJoinButtonText.setHeight(getResources().getDimensionPixelSize(R.dimen.me_page_join_ID_button_hieght));
            } else {
                joinMeetingOptionLayout.setVisibility(View.GONE);
            }
        } else {

            // Non-event meetings always show the join panel. The phone and content-only buttons
            // follow their flags, but all three buttons are subscribed whether or not they are
            // visible.
            joinMeetingOptionLayout.setVisibility(View.VISIBLE);
            if (pstnEnabled) {
                mPstnJoinButton.setVisibility(View.VISIBLE);
            } else {
                mPstnJoinButton.setVisibility(View.GONE);
            }

            if (contentOnlyProvider.isContentOnly()) {
                mContentOnly.setVisibility(View.VISIBLE);
            } else {
                mContentOnly.setVisibility(View.GONE);
            }
            com.jakewharton.rxbinding4.view.RxView.clicks(mContentOnly)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new ContentOnlyJoinHandler(this, details));
            com.jakewharton.rxbinding4.view.RxView.clicks(mNormalJoinButton)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new NormalMeetingJoinHandler(this, details));

            com.jakewharton.rxbinding4.view.RxView.clicks(mPstnJoinButton)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new PstnModeConsumer(this, details));
        }
        if (isEvent) {
            // Events where the user is neither attendee nor presenter get the no-moderation
            // notice.
            if (!details.isAttendee() && !details.isPresenter()) {
                mEventSupportInfo.setText(getString(R.string.no_event_moderation));
                mEventSupportInfo.setVisibility(View.VISIBLE);
            } else {
                mEventSupportInfo.setVisibility(View.GONE);
            }
        } else {
            mEventSupportInfo.setVisibility(View.GONE);
        }

        // Meeting ID, passcode and attendee rows apply to meetings only, so the block is hidden
        // for events.
        mMeetingDetailsView.setVisibility(isEvent ? View.GONE : View.VISIBLE);

        // Labels come from the field's start and end. timeLabels[0] must parse as an integer, or
        // parseInt throws NumberFormatException.
        String[] timeLabels = CalendarUtils.getRelativeTimeLabel(getActivity(),
                meetingDetails.getStartTime(), meetingDetails.getEndTime());
        statusBarColorRes = R.color.transparent;
        String subtitle = null;

        // When timeLabels[0] is 0, label 1 is used alone and the bar takes the meeting_item_bg
        // color. When it is positive, both labels fill details_subtitle. When it is negative, the
        // subtitle stays null and is hidden, and the bar stays transparent.
        if (Integer.parseInt(timeLabels[0]) == 0) {
            subtitle = timeLabels[1];
            statusBarColorRes = R.color.meeting_item_bg;
        } else if (Integer.parseInt(timeLabels[0]) > 0) {
            subtitle = String.format(getString(R.string.details_subtitle), timeLabels[0], timeLabels[1]);
        }

        // Must follow the statusBarColorRes choice above, because the non-dark branch reads it.
        applyTitleBarStyle(DateFormats.isDarkTheme(getActivity()));

        String title = meetingDetails.getMeetingTitle();
        // A null or empty title shows as an empty string.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        mTitleView.setText(title);
        mSubTitleView.setText(subtitle);
        mSubTitleView.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);

        // Long form with full weekday name, full month name and day of month; start and end times
        // use the device's time format from getTimeFormat.
        SimpleDateFormat dateFormat = DateFormats.getDateFormat("EEEE, MMMM d");
        mMeetingDateView.setText(dateFormat.format(details.getStartTime()));
        dateFormat = DateFormats.getTimeFormat(getContext());
        mStartTimeView.setText(dateFormat.format(details.getStartTime()));
        mEndTimeView.setText(dateFormat.format(details.getEndTime()));

        String desc = details.getDescription();
        // The notes section is hidden when the description is null or empty.
        mNotesSection.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        mMeetingNotesView.setText(desc);

        String repeat = null;
        if (meetingDetails.getRecurrencePattern() == null) {
            mRepeatInfoView.setVisibility(View.GONE);
        } else {
            mRepeatInfoView.setVisibility(View.VISIBLE);
            List<String> stringList = Arrays.asList(getResources().getStringArray(R.array.reccurent_type));
            String type = meetingDetails.getRecurrencePattern().getRecurrenceType();
            // The recurrence type's position in the reccurent_type array chooses the text: 0 uses
            // the day wording, 1 builds the weekday text, 2 uses the month wording. A type not in
            // the array gives -1, so repeat stays null and the visible view shows no text.
            int index = stringList.indexOf(type);
            if (index == 0) {
                repeat = String.format(getString(R.string.repeat_format), getString(R.string.day));
            } else if (index == 1) {
                int dayofWeek = meetingDetails.getRecurrencePattern().getDaysOfWeekMask();
                String[] weekDays;

                // A single bit set means the meeting repeats on one weekday only
                if ((dayofWeek & (dayofWeek - 1)) == 0) {
                    weekDays = getResources().getStringArray(R.array.week_days);
                    // Finds the lowest set bit, which is the weekday's index in week_days. For
                    // example, mask 4 (binary 100) passes the single-bit test because 4 & 3 is 0,
                    // and the loop stops at day 2.
                    int day = 0;
                    while ((dayofWeek >> day & 1) == 0) {
                        day++;
                    }

                    repeat = String.format(getString(R.string.repeat_format), weekDays[day]);
                } else {
                    // Walks the bits below weekDays.length. Every earlier day is folded into
                    // selectedDay1 with ", ", and the last day is kept in selectedDay2. For
                    // example, mask 21 (bits 0, 2, 4): bit 0 sets day1 to short[0], bit 2 sets
                    // day2 to short[2], and bit 4 makes day1 "short[0], short[2]" and day2
                    // short[4].
                    String selectedDay1 = null;
                    String selectedDay2 = null;
                    weekDays = getResources().getStringArray(R.array.week_days_short);
                    for (int i = 0; i < weekDays.length; i++) {
                        if (((dayofWeek >> i) & 1) != 0) {
                            if (selectedDay1 == null) {
                                selectedDay1 = weekDays[i];
                            } else if (selectedDay2 == null) {
                                selectedDay2 = weekDays[i];
                            } else {
                                selectedDay1 = selectedDay1 + ", " + selectedDay2;
                                selectedDay2 = weekDays[i];
                            }
                        }
                    }

                    repeat = String.format(getString(R.string.weekly_pattern), selectedDay1, selectedDay2);
                }
            } else if (index == 2) {
                repeat = String.format(getString(R.string.repeat_format), getString(R.string.month));
            }
        }

        mRepeatInfoView.setText(repeat);


        String meetingId = null;
        // Events get no edit button and the event-ID label, and the ID view loses its compound
        // drawables; the ID and passcode text are not set for them.
        if (isEvent) {
            mEditOption.setVisibility(View.INVISIBLE);
            mTextMeetingOrEventId.setText(R.string.event_id);
            mMeetingIdView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mTextMeetingOrEventId.setText(R.string.meeting_id);
            meetingId = details.getMeetingId();
            String attendeePasscode = null;

            // The passcode shows when the add-attendee-passcode flag is on or the meeting is not
            // scheduled; otherwise it stays null and shows as not available.
            if (details.isAddAttendeePasscode() || !details.isScheduled()) {
                attendeePasscode = details.getAttendeePasscode();
            }

            // The meeting title is what MeetingUrlConsumer receives as its last argument.
            String meetingUrl = details.getMeetingTitle();

            // Missing account features count as QR disabled. When disabled, the image keeps
            // whatever visibility the layout gave it.
            boolean qrCodeFeatureEnabled = userPreferences.getAccountFeatures() != null ?
                    userPreferences.getAccountFeatures().isQrcodeFeatureEnabled() : false;
            if (qrCodeFeatureEnabled) {
                mQrCodeImage.setVisibility(View.VISIBLE);
                com.jakewharton.rxbinding4.view.RxView.clicks(mQrCodeImage).throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new MeetingUrlConsumer(this,
                                meetingId, attendeePasscode, meetingUrl));
            }
            // The visible text is the formatted code; the content description is a form meant to
            // be read aloud.
            mMeetingIdView.setText(UiUtils.formatCode(meetingId));
            mMeetingIdView.setContentDescription(DateFormats.toAccessibleText(meetingId));

            if (attendeePasscode != null && !attendeePasscode.isEmpty()) {
                mPasscodeView.setText(attendeePasscode);
                mPasscodeView.setContentDescription(DateFormats.toAccessibleText(attendeePasscode));
            } else {
                mPasscodeView.setText(getActivity().getResources().getString(R.string.not_available));
                mPasscodeView.setContentDescription(getString(R.string.not_available_desc));
            }

            ArrayList<String> emailList = meetingDetails.getEmailList();
            // A null email list counts as zero attendees. The plural resource picks its form from
            // the count, which is then formatted into the text.
            ArrayList<String> emails = emailList == null ? new ArrayList<>() : emailList;
            int numAttendees = emails.size();

            String attendeeCount = String.format(getResources()
                            .getQuantityString(R.plurals.attendee_count_scheduling, numAttendees),
                    numAttendees);
            mAttendeeView.setText(attendeeCount);

            AccountFeatures accountFeatures = userPreferences.getAccountFeatures();
            boolean isScheduleEnabled = (accountFeatures != null && accountFeatures.isScheduling());


            // Editing needs both a scheduled meeting and scheduling enabled on the account.
            // INVISIBLE, not GONE, keeps the button's space in the title bar.
            if (details.isScheduled() && isScheduleEnabled) {
                mEditOption.setVisibility(View.VISIBLE);
                com.jakewharton.rxbinding4.view.RxView.clicks(mEditOption)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new RefreshScheduleConsumer(this));
            } else {
                mEditOption.setVisibility(View.INVISIBLE);
            }
            com.jakewharton.rxbinding4.view.RxView.clicks(mAttendeeView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new EmailListUpdateHandler(this));
        }

    }

    /**
     * Called with the dark-theme flag. When it is true, the bar uses fixed title-bar colors, dark
     * status-bar icons, dark text and a hidden navigation button. When it is false, the bar and
     * status bar take statusBarColorRes, with white text and light icons.
     */
    public void applyTitleBarStyle(boolean compressedHeader) {
        if (compressedHeader) {
            mTitleBar.setBackgroundResource(R.color.title_bar_color);
            getActivity().getWindow().setStatusBarColor(DateFormats
                    .getColor(getActivity(), R.color.status_bar_logged_in));
            UiUtils.setLightStatusBar(getActivity().getWindow().getDecorView());
        } else {
            mTitleBar.setBackgroundResource(statusBarColorRes);
            getActivity().getWindow().setStatusBarColor(DateFormats
                    .getColor(getActivity(), statusBarColorRes));
            UiUtils.clearLightStatusBar(getActivity().getWindow().getDecorView());
        }

        mNavigButton.setVisibility(compressedHeader ? View.INVISIBLE : View.VISIBLE);
        mEditOption.setImageResource(compressedHeader ? R.drawable.edit_me : R.drawable.edit_meeting_new);
        mSubTitleView.setTextColor(DateFormats.getColor(getActivity(),
                compressedHeader ? R.color.app_title : R.color.white));
        mTitleView.setTextColor(DateFormats.getColor(getActivity(),
                compressedHeader ? R.color.app_title : R.color.white));
    }

    /**
     * During a join the buttons and prompt become INVISIBLE, keeping the layout stable, and the
     * spinner shows. Afterwards the spinner is GONE.
     */
    public final void setJoinProgress(boolean joinInProgress) {
        joinButtonsLayout.setVisibility(joinInProgress ? View.INVISIBLE : View.VISIBLE);
        mChooseOptionText.setVisibility(joinInProgress ? View.INVISIBLE : View.VISIBLE);
        mProgressBar.setVisibility(joinInProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * Continues the join in the given mode once the meeting info is known.
     */
    @Override
    public void onJoinRedirect(MeetingMode mode, MeetingInfo meetingInfo) {
        // Only ordinals 0, 2 and 3 are handled. Any other ordinal only stores meetingInfo and
        // records the analytics event.
        CallMeState.None callMeState = CallMeState.None.instance;
        this.meetingInfo = meetingInfo;
        Analytics.trackEvent("Join Meeting Initiated");
        boolean isTeleVisit = meetingInfo.isTeleVisitEnabled();
        // Cases are positions in the MeetingMode declaration order
        switch (mode.ordinal()) {
            case 0:
                // Branch taken once after the waiting-room result in onActivityResult: the flag is
                // cleared first, then the join goes straight through joinPstn in NORMAL mode.
                if (waitingRoomPending) {
                    waitingRoomPending = false;
                    meetingDetails.setMeetingMode(MeetingMode.NORMAL);
                    joinPresenter.joinPstn(meetingDetails, null, isWaitingRoomVisible(), callMeState);
                }
                else if (isTeleVisit){
                    joinWithAudioVideo(meetingInfo,false);
                }
                else {
                    Analytics.setJoinMode("Calendar meetings", "App Audio and Video");
                    Analytics.trackEvent("Join Meeting Initiated");
                    Analytics.trackEvent("Joined Meeting From App Calendar with App Audio and Video");
                    PhoneStateMonitor phoneStateMonitor = PhoneStateMonitor.getInstance(getActivity());
                    getActivity();
                    phoneStateMonitor.state = 0;
                    // With remembered audio/video preferences the join goes ahead at once.
                    // Otherwise MeetingPreferenceActivity collects them, and onActivityResult
                    // picks up the result under request code 11.
                    boolean rememberAvSettings = userPreferences.getUserSettings().isRememberAVPrefEnabled();
                    meetingDetails.setMeetingMode(MeetingMode.NORMAL);
                    if (rememberAvSettings) {
                        joinPresenter.joinPstn(meetingDetails, null, isWaitingRoomVisible(), callMeState);
                    } else {
                        String meetingId = meetingDetails.getMeetingId();
                        Intent intent = new Intent(getActivity(),
                                MeetingPreferenceActivity.class);
                        intent.putExtra("is_waiting_room_visible", initParams.isWaitingRoomScreenVisible());
                        intent.putExtra("meetingInfo", (android.os.Parcelable) meetingInfoHelper.getMeetingInfo());
                        intent.putExtra("meetingId", meetingId);
                        intent.putExtra("meeting_title", meetingDetails.getMeetingTitle());
                        intent.putExtra("meetingInitParams", (android.os.Parcelable) this.initParams);
                        startActivityForResult(intent, 11);
                    }
                }
                break;
            case 3:
                // Opens the phone-audio choices; PstnDialOptionListener receives the user's pick.
                PhoneAudioDialog.showOptions(getActivity(), meetingInfoHelper, new PstnDialOptionListener(this));
                break;
            case 2:
                Analytics.setJoinMode("Calendar meetings", "Content Only");
                Analytics.trackEvent("Join Meeting Initiated");
                Analytics.trackEvent("Joined Meeting From App Calendar with Screen Share Only");
                this.meetingDetails.setMeetingMode(MeetingMode.CONTENT_ONLY);
                // The content-only join uses the meetingInfo from this redirect, not
                // meetingInfoHelper.
                this.joinPresenter.joinMeetingDirectly(meetingInfo, this.initParams, false);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A DIAL_IN join action starts a phone join about 1000 ms later on the current thread's
        // looper. The argument is cleared first so that recreating the fragment does not start it
        // again.
        if (getArguments() != null) {
            Serializable action = getArguments().getSerializable("join_action");
            if (action == LoggedInActivity.JoinAction.DIAL_IN) {
                getArguments().putSerializable("join_action", null);
                setJoinProgress(true);
                new Handler().postDelayed(new PstnJoinRunnable(this), 1000);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The skip flags are only ever set to true here; a false or absent extra leaves the
        // existing value unchanged.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("dam_token") && data.getStringExtra("dam_token") != null) {
                    initParams.setDamToken(data.getStringExtra("dam_token"));
                }
                if (data.hasExtra("is_skip_check_in") && data.getBooleanExtra("is_skip_check_in", false)) {
                    initParams.setSkipCheckIn(true);
                }
                if (data.hasExtra("is_skip_patient") && data.getBooleanExtra("is_skip_patient", false)) {
                    initParams.setSkipPatient(true);
                }
            }


            if (data != null && data.hasExtra("is_waiting_room_on") && data.getBooleanExtra(
                    "is_waiting_room_on", false)) {


                // The join is retried through joinWithCallback. Its redirect arrives in
                // onJoinRedirect with this flag set and takes the waiting-room branch.
                waitingRoomPending = true;
                joinPresenter.joinWithCallback(initParams, this, Boolean.FALSE, Boolean.TRUE);

            } else {
                MeetingJoiner presenter = this.joinPresenter;
                final MeetingInitParams initParams = this.initParams;
                final MeetingDetails meetingDetails = this.meetingDetails;
                // Copies the stored mute preferences, the phone info and the meeting times into
                // initParams. In PSTN mode video is forced muted, then the presenter's meetingInfo
                // is joined directly.
                initParams.setVideoMuted(presenter.settingsStore.getUserSettings()
                        .isVideoMuted());
                initParams.setStartAudioMuted(presenter.settingsStore.getUserSettings()
                        .isAudioMuted());
                initParams.setPstnInitInfo(meetingDetails.getPstnInitInfo());
                initParams.setStartTime(meetingDetails.getStartTime());
                initParams.setEndTime(meetingDetails.getEndTime());
                final MeetingMode meetingMode = meetingDetails.getMeetingMode();
                if (meetingMode == MeetingMode.PSTN) {
                    initParams.setMeetingMode(meetingMode);
                    initParams.setVideoMuted(true);
                }
                presenter.joinMeetingDirectly(presenter.meetingInfo, initParams, false);
            }

        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            CallMeRequestParams callMeRequest = (CallMeRequestParams) data.getExtras().getParcelable("call_me_request_params");
            callMeRequest.setPairedParticipantGuid(meetingInfoHelper.getMeetingInfo().getEndpoint().getParticipantGuid());
            this.meetingDetails.setMeetingMode(MeetingMode.PSTN);
            joinPresenter.joinPstn(meetingDetails, null, isWaitingRoomVisible(), new CallMeState.Initiated(callMeRequest));
        } else if ((requestCode == 11 || requestCode == 1) && resultCode != Activity.RESULT_OK) {
            // A cancelled screen with no result data counts as a cancelled join.
            if (data == null) {
                Analytics.trackEvent("Join Meeting Canceled");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // The host context must implement MeetingDetailsCB; otherwise the ClassCastException is
        // rethrown with a clearer message.
        super.onAttach(context);
        try {
            callback = (MeetingDetailsCB) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MeetingDetailsCB");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;

        if (getActivity().isInMultiWindowMode()) {
            view = inflater.inflate(R.layout.fragment_meeting_details_multiwindow, null);
        } else {
            view = inflater.inflate(R.layout.fragment_meeting_details, null);
        }

        ViewGroup container = (ViewGroup)getView();
        container.removeAllViews();
        container.addView(view);
        ButterKnife.bind(this,view);
        bindMeetingDetails(meetingDetails);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here. If the details are missing, the error is logged,
        // isEvent stays false and bindMeetingDetails later returns early.
        meetingDetails = (MeetingDetails) getArguments().getSerializable("details_item");
        if (meetingDetails == null) {
            Log.e(TAG, "Error on getting meeting details.");
        } else {
            isEvent = meetingDetails.isEvent();

            // Unscheduled non-event meetings with a nonzero event index load their meeting IDs.
            // AttendeeCountHandler gets the result and InvitedListErrorHandler gets any failure;
            // eventRepository must already be injected.
            if (!isEvent && !meetingDetails.isScheduled() && meetingDetails.getEventIndex() != 0) {
                eventRepository.getMeetingIds(getActivity(),
                        meetingDetails.getEventIndex())
                        .compose(SchedulerTransformer.INSTANCE)
                        .subscribe(new AttendeeCountHandler(this),
                                InvitedListErrorHandler.INSTANCE);
            }
        }

        pstnEnabled = DateFormats.isPstnEnabled(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view;
        if (getActivity().isInMultiWindowMode()) {
            view = inflater.inflate(R.layout.fragment_meeting_details_multiwindow, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_meeting_details, container, false);
        }
        ButterKnife.bind(this, view);
        initBackground(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Restores the status bar that applyTitleBarStyle may have changed, then releases the join
        // presenter.
        super.onDestroyView();

        getActivity().getWindow().setStatusBarColor(DateFormats
                .getColor(getActivity(), R.color.status_bar_logged_in));
        UiUtils.setLightStatusBar(getActivity().getWindow().getDecorView());
        joinPresenter.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults are not inspected; whenever a handler is set, the call is placed.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.permissionHandler != null) {
            ((PstnPresenter) this.permissionHandler).callNumber();
        }
    }

    @Override
    public void onResume() {
        // Resets state left by a previous join attempt: the spinner is hidden, chooser suppression
        // is lifted and the mode returns to NORMAL.
        super.onResume();
        DateFormats.logJoinSource(userPreferences, "Meeting Join Via Meeting Details Page", 7, null);
        setJoinProgress(false);
        paused = false;
        if (meetingDetails != null) {
            meetingDetails.setMeetingMode(MeetingMode.NORMAL);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has bound the fields, so every view is available to
        // bindMeetingDetails.
        super.onViewCreated(view, savedInstanceState);
        bindMeetingDetails(meetingDetails);
    }


}
