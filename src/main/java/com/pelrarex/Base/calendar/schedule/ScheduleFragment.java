/*
 * Drives a create-or-edit meeting form laid out as a three-page ViewFlipper: page 0 holds the main
 * fields, and pages 1 and 2 hold the repeat start and repeat end choices, kept by a
 * RecurrenceEndPicker helper. onCreate reads the mode flags and the meeting from the arguments or
 * the saved state. onViewCreated wires the helper and fills the form either with defaults or from
 * that meeting, and the picker listeners keep startTime, endTime and duration consistent. On save,
 * buildMeetingDetails turns the view state into a MeetingDetails and submitMeeting sends it
 * through the injected MeetingScheduleApi. The same builder also produces the saved state.
 */
package com.pelrarex.Base.calendar.schedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.schedule.inviteelist.InviteeListFragment;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.services.model.meetingschedule.RecurrencePatternModel;
import com.pelrarex.Base.view.RobotoEditText;
import com.pelrarex.Base.view.RobotoSwitch;
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;

import app.TimeOfDayBackgroundFragment;
import app.alerts.DateFormats;
import app.calendar.schedule.CancelMeetingErrorDialog;
import app.calendar.schedule.CreateMeetingConsumer;
import app.calendar.schedule.CreatingMeetingConsumer;
import app.calendar.schedule.DismissProgressAction;
import app.calendar.schedule.EditErrorConsumer;
import app.calendar.schedule.EditErrorDialog;
import app.calendar.schedule.EditMeetingConsumer;
import app.calendar.schedule.DatePickerClickListener;
import app.calendar.schedule.RecurrenceEndPicker;
import app.calendar.schedule.TypefaceArrayAdapter;
import app.calendar.schedule.DatePickerItemClickListener;
import app.calendar.schedule.TypefaceChoiceAdapter;
import app.calendar.schedule.SpinnerItemClickListener;
import app.calendar.schedule.SavingMeetingConsumer;
import app.calendar.schedule.ScheduleErrorConsumer;
import app.calendar.schedule.ScheduleErrorDialog;
import app.calendar.schedule.SublimePickerDialog;
import app.calendar.schedule.MeetingTitleCallback;
import app.calendar.schedule.DateRangeItemClickListener;
import app.calendar.schedule.TypefaceListAdapter;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.di.component.impl.activity.schedule.ScheduleActivityComponent;
import app.meeting2.MeetingScheduleApi;
import app.meetings.MeetingRepository;
import app.ui.widgets.TextInputDialogFragment;
import app.util.DialogUtils;
import app.util.KeyboardUtil;
import app.util.SchedulerTransformer;
import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Fragment which handles the scheduling of the meetings. The same screen is also used for editing a meeting .
 * This fragment uses a ViewFlipper to handle the various pages.
 */
public class ScheduleFragment extends TimeOfDayBackgroundFragment {

    public static final String TAG = ScheduleFragment.class.getSimpleName();

    /**
     * Input validation/processing is split into another helper class.
     */
    public RecurrenceEndPicker repeatOptionsHelper;

    /**
     * text field on the first page
     */
    @Bind(R.id.title) public TextView mPageTitle;
    @Bind(R.id.meeting_title) public RobotoEditText mTitleBox;
    @Bind(R.id.schedule_content) public View mScheduleContentView;

    @Bind(R.id.start_date) public TextView mStartDateText;
    @Bind(R.id.start_time) public TextView mStartTimeText;
    @Bind(R.id.end_date) public TextView mEndDateText;
    @Bind(R.id.end_time) public TextView mEndTimeText;

    @Bind(R.id.passcode_switch) public RobotoSwitch mPassCodeSwitch;
    @Bind(R.id.attendee_count) public TextView mAttendeeCountText;
    @Bind(R.id.notes) public RobotoEditText mNotesBox;

    /**
     * Screen wizard pages
     */
    @Bind(R.id.screen_flipper) public ViewFlipper mScreenFlipper;
    /**
     * Pages 1 and 2 of mScreenFlipper. onViewCreated looks up the repeat list views inside them
     * and hands them to the helper.
     */
    @Bind(R.id.repeat_start_view) public View mRepeatStartView;
    @Bind(R.id.repeat_end_view) public View mRepeatEndView;
    @Bind(R.id.repeat_start_text) public TextView mRepeatStartText;
    /**
     * The icon and the left margin depend on isEditMode and are set in onViewCreated.
     */
    @Bind(R.id.navig_button) public ImageButton mNavigation_button;

    /**
     * Made visible only in edit mode.
     */
    @Bind(R.id.delete_holder) public View mDeleteView;

    /**
     * Flag indicating whether this fragment is used for editing an existing meeting or to schedule a new one.
     */
    public boolean isEditMode;

    /**
     * Flag indicating whether this fragment is used inside a tablet view (meant for split screen) or a full-screen.
     */
    public boolean isSplitView;

    /**
     * Flag indicating whether the fragment is being restored from a saved state.
     */
    public boolean isRestored;

    /**
     * Meeting selected for the edit operation.
     */
    public MeetingDetails meetingItem;

    /**
     * This field and the four service fields below are filled from the activity component in
     * onStateChanged and stay null before that.
     */
    public MeetingRepository contextProvider;
    /**
     * Epoch milliseconds of the meeting start. The picker listeners and onViewCreated keep
     * duration equal to endTime minus startTime.
     */
    public long startTime;
    public long endTime;
    /**
     * Kept so that moving the start moves the end by the same length. For example, a 10:00 to
     * 11:00 meeting moved to 14:00 ends at 15:00.
     */
    public long duration;

    /**
     * List of selected attendee items to be shown in the invite attendees option
     */
    public ArrayList<String> emailList;

    /**
     * Activities which hosts this fragment needs to implement these interfaces which are used to callback
     * during various events
     */
    public interface ScheduleMeetingCB {

        void onMeetingScheduled(MeetingDetails newEvent);

        void onMeetingEdited(MeetingDetails updatedEvent);

        void onScheduleDismissed();

        /**
         * Called by the navigation button in split view instead of finishing the activity.
         */
        void onSplitClose();
    }

    /**
     * Set in onAttach from the host context, which must implement both callback interfaces.
     */
    public ScheduleMeetingCB scheduleListener;

    public InviteeListFragment.InviteeListCallback inviteeListener;

    /**
     * submitMeeting calls this, so onStateChanged must have run before the first save.
     */
    public MeetingScheduleApi meetingService;
    public ScheduleErrorDialog calendarHelper;
    public CancelMeetingErrorDialog eventLogger;
    public EditErrorDialog userSession;
    /**
     * Created in onViewCreated. The save handler shows it when the title is empty.
     */
    public TextInputDialogFragment confirmDialog;
    /**
     * Applies a picked start: the end keeps the current duration, both label pairs are refreshed,
     * and the recurrence helper receives the new range.
     */
    public SublimePickerDialog.DefaultPickerListener startTimeListener = new SublimePickerDialog.DefaultPickerListener() {
        @Override
        public void onDateSelected(long epochMillis) {
            startTime = epochMillis;
            endTime = startTime + duration;
            updateStartLabels();
            updateEndLabels();
            repeatOptionsHelper.setDates(startTime, endTime);
        }
    };

    public SublimePickerDialog.DefaultPickerListener endTimeListener = new SublimePickerDialog.DefaultPickerListener() {
        @Override
        public void onDateSelected(long epochMillis) {
            // The meeting has to end at least 15 minutes after its start
            long min = startTime + 900000L;
            // The later value wins. With a start of 10:00 and a pick of 10:05, min is 10:15, so
            // endTime becomes 10:15. A pick exactly equal to min also takes min.
            if (min >= epochMillis) {
                endTime = min;
            } else {
                endTime = epochMillis;
            }
            // duration takes the new length so that a later start change preserves it. Only the
            // end labels are refreshed, since the start did not move.
            duration = endTime - startTime;
            updateEndLabels();
            repeatOptionsHelper.setDates(startTime, endTime);
        }
    };

    /**
     * Builds a meeting object with parameters derived from the UI elements
     */
    public final MeetingDetails buildMeetingDetails() {
        // A new object is built on each call, and none of the fragment's fields are modified.
        MeetingDetails mEvent = new MeetingDetails();

        mEvent.setMeetingTitle(mTitleBox.getText().toString());
        mEvent.setDescription(mNotesBox.getText().toString());
        mEvent.setAddAttendeePasscode(mPassCodeSwitch.isChecked());
        String version;
        // Any failure reading the package info, including a detached fragment where getActivity()
        // returns null, falls back to the version "1.0".
        try {
            PackageInfo info = MAMPackageManagement.getPackageInfo(getActivity().getPackageManager(),
                    getActivity().getPackageName(),
                    0);
            version = info.versionName;
        } catch (Exception e) {
            Log.w(TAG, "Unable to get the Application Version Info.");
            version = "1.0";
        }
        Log.i(TAG, "App version : " + version);
        mEvent.setEndPointVersion(version);
        // Start and end go out as epoch milliseconds, together with the id of the device's default
        // time zone.
        mEvent.setTimezone(Calendar.getInstance().getTimeZone().getID());
        mEvent.setStartTime(startTime);
        mEvent.setEndTime(endTime);
        mEvent.setLargeMeeting(false);
        mEvent.setEndPointType("BJNAndroidClient");
        mEvent.setEmailList(emailList);

        // Add Attendees if one is choosed
        ArrayList<MeetingDetails.Attendee> attendeeList = new ArrayList<>();
        // A null emailList yields an empty attendee list rather than null. Each address is
        // trimmed, and duplicates are kept.
        if (emailList != null) {
            for (String email : emailList) {
                MeetingDetails.Attendee mAttendee = new MeetingDetails.Attendee();
                mAttendee.setEmail(email.trim());
                attendeeList.add(mAttendee);
            }
        }
        mEvent.setAttendees(attendeeList);

        // Recurrence is only set when a repeat mode other than the first one is selected
        RecurrenceEndPicker helper = repeatOptionsHelper;
        // With no repeat selection (position 0, or -1 when nothing is checked), the meeting still
        // carries this empty model rather than null.
        RecurrencePatternModel recurrenceModel = new RecurrencePatternModel();
        int repeatPosition = helper.repeatList.getCheckedItemPosition();
        if (repeatPosition != 0 && repeatPosition != -1) {
            recurrenceModel = new RecurrencePatternModel();
            recurrenceModel.setFrequency(1);
            recurrenceModel.setDaysOfWeekMask(helper.getWeekdayMask());
            int endPosition = helper.endTypeList.getCheckedItemPosition();
            // Without a chosen end position, String.valueOf(null) stores the text "null", which
            // onViewCreated reads back as no end date. Otherwise helper.selectedDate is stored as
            // a decimal string.
            recurrenceModel.setEndDate(String.valueOf(endPosition != 0 && endPosition != -1 ? helper.selectedDate : null));
            // List positions are one ahead of the type array because position 0 means no repeat.
            // For example, position 2 selects reccurent_type[1].
            recurrenceModel.setRecurrenceType(helper.context.getResources()
                    .getStringArray(R.array.reccurent_type)[repeatPosition - 1]);
        }
        mEvent.setRecurrencePattern(recurrenceModel);
        // In edit mode meetingItem must be non-null, so that the existing scheduled id is carried
        // over.
        if (isEditMode) {
            mEvent.setScheduledId(meetingItem.getScheduledId());
        }
        return mEvent;
    }

    /**
     * Chooses the service call and the success and error consumers by isEditMode. Both pipelines
     * share the SchedulerTransformer, run a consumer on subscribe, and run DismissProgressAction
     * after the call terminates with either success or error.
     */
    public final void submitMeeting() {
        SchedulerTransformer transformer = SchedulerTransformer.INSTANCE;
        MeetingDetails data = buildMeetingDetails();
        if (isEditMode) {
            meetingService.createMeeting(data)
                          .compose(transformer)
                          .doOnSubscribe(new SavingMeetingConsumer(this))
                          .doAfterTerminate(new DismissProgressAction(this))
                          .subscribe(new EditMeetingConsumer(this),
                                      new EditErrorConsumer(this));
        } else {
            meetingService.cancelMeeting(data)
                          .compose(transformer)
                          .doOnSubscribe(new CreatingMeetingConsumer(this))
                          .doAfterTerminate(new DismissProgressAction(this))
                          .subscribe(new CreateMeetingConsumer(this),
                                      new ScheduleErrorConsumer(this));
        }
    }

    /**
     * Created lazily by showProgress and reused afterwards.
     */
    public ProgressDialog progressDialog;

    /**
     * The default start is now plus 15 minutes (900000 ms). It is also the lower bound offered by
     * both start pickers.
     */
    public final long defaultStartTime() {
        return System.currentTimeMillis() + 900000L;
    }

    /**
     * Formats the date time in the device timezone without timezone for display
     */
    public final String[] formatDateTime(long time) {
        // The semicolon in the pattern separates the date from the time, so split(";") returns the
        // date at index 0 and the time at index 1. The time part keeps the space after the
        // semicolon; for example, a 24-hour time pattern gives something like "Monday, 3 Feb" and
        // " 10:15".
        StringBuilder builder = TextHelper.newBuilderWith("EEEE, d MMM; ");
        builder.append(DateFormats.getTimePattern(getContext()));
        String formatted = DateFormats.createFormat(builder.toString()).format(Long.valueOf(time));
        return formatted.split(";");
    }

    /**
     * Injects the dependencies from the Dagger component
     */
    @Override
    public void onStateChanged(MeetingModuleB data) {
        // The argument must be an AppComponentHolder whose component for this activity is a
        // ScheduleActivityComponent; otherwise the casts throw ClassCastException.
        ScheduleActivityComponent component =
                (ScheduleActivityComponent) ((AppComponentHolder) data).buildActivityComponent(getActivity());
        meetingService = component.getScheduleService();
        calendarHelper = component.getCalendarHelper();
        eventLogger = component.getEventLogger();
        userSession = component.getSessionLogger();
        contextProvider = component.getContextProvider();
    }

    /**
     * Shows the given flipper page with a slide-in animation.
     */
    public final void showPage(int selIndex) {
        // Forward navigation slides the new page in from the right, while navigateBackFromEnd uses
        // the opposite direction. The callers pass 1 for repeat start and 2 for repeat end.
        mScreenFlipper.setInAnimation(getActivity(), R.anim.right_in_short);
        mScreenFlipper.setOutAnimation(getActivity(), R.anim.left_out_long);
        mScreenFlipper.setDisplayedChild(selIndex);
    }

    /**
     * Displays a date/time picker dialog with the given parameters
     */
    public final void showPicker(SublimePickerDialog.PickerListener picker, SublimeOptions.Picker pickerMode, long startRange, long currentDate) {
        // A new dialog is created on each call. The listener passed in decides whether startTime
        // or endTime receives the choice.
        SublimePickerDialog pickerDialog = new SublimePickerDialog();
        pickerDialog.pickerListener = picker;
        SublimeOptions options = new SublimeOptions();
        options.setPickerToShow(pickerMode);
        // Activates both the date and the time picker
        options.setDisplayOptions(3);
        // currentDate is split into the fields the picker expects. Calendar.MONTH is zero-based,
        // so March is passed as 2.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(currentDate);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The time picker follows the device's 12-hour or 24-hour setting.
        boolean is24HourFormat = DateFormat.is24HourFormat(getActivity());
        options.setTimeParams(hour, minute, is24HourFormat);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        options.setDateParams(year, month, day);
        options.setDateRange(startRange, Long.MIN_VALUE);
        Bundle bundle = new Bundle();
        // The options reach the dialog through its arguments bundle under this key.
        bundle.putParcelable("date_time_picker_options", options);
        pickerDialog.setArguments(bundle);
        // Shown through the activity's support fragment manager under the tag "date_time_picker".
        pickerDialog.show(getActivity().getSupportFragmentManager(), "date_time_picker");
    }

    /**
     * Handler for the soft progress dialogs.
     */
    public final void showProgress(String message) {
        // Only one dialog exists per fragment; later calls reuse it with a new message.
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(getActivity(), null, null);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
        Activity activity = getActivity();
        // The keyboard is requested hidden for the window while progress shows; this step is
        // skipped when the fragment has no activity.
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * This method and updateStartLabels only reformat the stored times, so they must be called
     * after startTime or endTime changes.
     */
    public final void updateEndLabels() {
        String[] values = formatDateTime(endTime);
        mEndDateText.setText(values[0]);
        mEndTimeText.setText(values[1]);
    }

    public final void updateStartLabels() {
        String[] values = formatDateTime(startTime);
        mStartDateText.setText(values[0]);
        mStartTimeText.setText(values[1]);
    }

    /**
     * Returns to page 0 with a left-in, right-out slide. The back buttons of both repeat pages
     * lead here.
     */
    @OnClick(R.id.repeat_end_navig) public void navigateBackFromEnd() {
        mScreenFlipper.setInAnimation(getActivity(), R.anim.left_in_short);
        mScreenFlipper.setOutAnimation(getActivity(), R.anim.right_out_short);
        mScreenFlipper.setDisplayedChild(0);
    }

    /**
     * Both casts must succeed. A ClassCastException is rethrown with a message naming the required
     * interfaces, so a host that lacks either one cannot attach this fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            inviteeListener = (InviteeListFragment.InviteeListCallback) context;
            scheduleListener = (ScheduleMeetingCB) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ScheduleMeetingCB and InviteeListCB");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get arguments from activity to tell if its for meeting or Edit
        // different from the restored state
        Bundle params;
        // Saved state takes precedence over the arguments, so a recreated fragment uses what
        // onSaveInstanceState stored, including the meeting rebuilt from the form.
        if (savedInstanceState != null) {
            params = savedInstanceState;
            isRestored = true;
        } else if (getArguments() != null) {
            params = getArguments();
            isRestored = false;
        } else {
            // With neither bundle present, the flags stay false and meetingItem stays null, which
            // onViewCreated treats as a new meeting.
            params = null;
        }
        // Initialize states for setting the Screen into Edit or Scheduling mode
        if (params != null) {
            // A missing key reads as false or null.
            isSplitView = params.getBoolean("split_item");
            isEditMode = params.getBoolean("type_schedule");
            meetingItem = (MeetingDetails)params.getSerializable("schedule_item");
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // In split view the fragment transition is always a slide in or out on the right side;
        // otherwise the default transition is kept.
        if (isSplitView) {
            int animId = enter ? R.anim.right_in_short : R.anim.right_out_short;
            return AnimationUtils.loadAnimation(getActivity(), animId);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without attaching it. bind then fills every @Bind field and click
        // handler through ScheduleFragment$$ViewBinder and throws if the layout lacks a required
        // id.
        View v = inflater.inflate(R.layout.fragment_schedule, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard that onViewCreated opened for the title field.
        KeyboardUtil.hideKeyboardForActivity(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pass meeting type and the fields during a re-launch of the activity.
        outState.putBoolean("type_schedule", isEditMode);
        outState.putBoolean("split_item", isSplitView);
        // The meeting is rebuilt from the bound views, so restoring puts the user's unsaved edits
        // back into the form.
        outState.putSerializable("schedule_item", buildMeetingDetails());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

      // Each flipper page is passed to addBackgroundView.
      for (int i = 0; i < mScreenFlipper.getChildCount(); i++) {
            addBackgroundView(mScreenFlipper.getChildAt(i));
        }

        // The helper is created again for each view hierarchy, so its view references always point
        // at the current layout.
        RecurrenceEndPicker helper = new RecurrenceEndPicker(getActivity());
        repeatOptionsHelper = helper;

        // Connect the recurrence helper to the repeat pages and the summary rows of the main page
        helper.repeatList = mRepeatStartView.findViewById(R.id.repeat_start_options);
        helper.dateRow = mRepeatStartView.findViewById(R.id.start_separator);
        helper.weekdayList = mRepeatStartView.findViewById(R.id.week_list);
        helper.repeatText = mScheduleContentView.findViewById(R.id.repeat_start_text);
        helper.endDateRow = mScheduleContentView.findViewById(R.id.repeat_end);
        helper.summaryText = mScheduleContentView.findViewById(R.id.repeat_end_text);
        helper.endTypeList = mRepeatEndView.findViewById(R.id.repeat_end_options);
        helper.endDateText = mRepeatEndView.findViewById(R.id.repeat_end_date);
        // Three adapters fill the repeat mode, week day and repeat end lists from string arrays,
        // and each adapter also receives the helper.
        TypefaceChoiceAdapter repeatStartAdapter = new TypefaceChoiceAdapter(helper, helper.context,
                R.layout.item_repeat_options,
                helper.context.getResources().getStringArray(R.array.repeat_mode_options));
        helper.repeatList.setAdapter(repeatStartAdapter);
        TypefaceListAdapter weekDaysAdapter = new TypefaceListAdapter(helper, helper.context,
                R.layout.item_repeat_week_list,
                helper.context.getResources().getStringArray(R.array.week_days));
        helper.weekdayList.setAdapter(weekDaysAdapter);
        TypefaceArrayAdapter repeatEndAdapter = new TypefaceArrayAdapter(helper, helper.context,
                R.layout.item_repeat_options,
                helper.context.getResources().getStringArray(R.array.repeat_end_options));
        helper.endTypeList.setAdapter(repeatEndAdapter);
        // Item clicks on the three lists, and clicks on the end date text, are routed back to the
        // helper.
        helper.repeatList.setOnItemClickListener(new SpinnerItemClickListener(helper));
        helper.endTypeList.setOnItemClickListener(new DatePickerItemClickListener(helper));
        helper.weekdayList.setOnItemClickListener(new DateRangeItemClickListener(helper));
        helper.endDateText.setOnClickListener(new DatePickerClickListener(helper));

        // The helper is reset before the meeting's recurrence, if there is one, is applied below.
        repeatOptionsHelper.reset();

        // Edit mode shows a back chevron and new meetings show a close cross, each with its own
        // left margin converted to pixels.
        int left_arrow = isEditMode ? R.dimen.edit_icon_left : R.dimen.schedule_icon_left;
        left_arrow = getResources().getDimensionPixelSize(left_arrow);
        int resource = isEditMode ? R.drawable.ic_chevron_left_dark_grey : R.drawable.cross_close_dark_blue;
        mNavigation_button.setImageResource(resource);
        RelativeLayout.LayoutParams eParams = (RelativeLayout.LayoutParams)mNavigation_button.getLayoutParams();
        eParams.leftMargin = left_arrow;
        mNavigation_button.requestLayout();

        // This is the title prompt for saving without a title. Its text starts as the default
        // title string, and MeetingTitleCallback handles the answer.
        confirmDialog = TextInputDialogFragment.newInstance(getString(R.string.schedule_alert_title),
                getString(R.string.schedule_title_hint), false);
        confirmDialog.listener = new MeetingTitleCallback(this);
        confirmDialog.positiveLabel = getString(R.string.save_meeting);
        confirmDialog.text = getString(R.string.schedule_def_title);
        confirmDialog.label = getString(R.string.schedule_alert_message);

        // A restored fragment is filled like an edit, because onSaveInstanceState stored the form
        // as meetingItem. meetingItem must therefore be non-null outside the new-meeting case.
        boolean createNew = !isEditMode && !isRestored;

        if (createNew) {
            startTime = defaultStartTime();
        } else {
            startTime = meetingItem.getStartTime();
        }

        // Set the default endTime of the scheduled meeting to one hour
        endTime = createNew ? startTime + 3600000L : meetingItem.getEndTime();

        if (createNew) {
            mTitleBox.setText(""); // Empty string instead of default string
        } else {
            MeetingDetails data = meetingItem;

            mPassCodeSwitch.setChecked(data.isAddAttendeePasscode());
            mTitleBox.setText(data.getMeetingTitle());

            // The meeting's list becomes the working attendee list, and a null list shows a count
            // of 0.
            emailList = data.getEmailList();
            int count = emailList != null ? emailList.size() : 0;

            mAttendeeCountText.setText(String.valueOf(count));
            mNotesBox.setText(data.getDescription());

            // Restore the recurrence selection of the meeting
            RecurrencePatternModel recurrencePattern = meetingItem.getRecurrencePattern();
            if (recurrencePattern == null) {
                helper.reset();
            } else {
                // The index of the type string in reccurent_type drives the restore. An unknown
                // type gives -1, which checks position 0.
                int typeIndex = Arrays.asList(helper.context.getResources()
                        .getStringArray(R.array.reccurent_type))
                        .indexOf(recurrencePattern.getRecurrenceType());
                // For index 2 no list row is checked; only the summary text shows the every_month
                // string.
                if (typeIndex == 2) {
                    TextHelper.setTextFromResource(helper.context, R.string.every_month, helper.repeatText);
                } else {
                    // Positions are the type index plus one, matching buildMeetingDetails.
                    int position = typeIndex + 1;
                    helper.repeatList.setItemChecked(position, true);
                    helper.repeatText.setText((String) helper.repeatList.getItemAtPosition(position));
                }
                if (typeIndex == 1) {
                    // Check one week day for every bit set in the mask
                    int daysOfWeekMask = recurrencePattern.getDaysOfWeekMask();
                    int day = 0;
                    while (true) {
                        // Bit n of the mask decides row n, and the loop ends once no higher bits
                        // remain. For mask 5 (binary 101), rows 0 and 2 are checked and row 1 is
                        // unchecked; then 5 >> 3 is 0 and the loop stops. A zero or negative mask
                        // checks nothing.
                        int remaining = daysOfWeekMask >> day;
                        if (remaining <= 0) {
                            break;
                        }
                        helper.weekdayList.setItemChecked(day, (remaining & 1) != 0);
                        day++;
                    }
                    helper.weekdayList.setVisibility(View.VISIBLE);
                    helper.dateRow.setVisibility(View.VISIBLE);
                } else {
                    // Any type other than index 1 keeps row 0 checked and hides both the week day
                    // list and its row.
                    helper.weekdayList.setItemChecked(0, true);
                    helper.weekdayList.setVisibility(View.GONE);
                    helper.dateRow.setVisibility(View.GONE);
                }
                helper.endDateRow.setVisibility(View.VISIBLE);
                String endDate = recurrencePattern.getEndDate();
                // Both null and the text "null" written by buildMeetingDetails mean the series has
                // no end date. Any other value must be a decimal millisecond string, or parseLong
                // throws.
                if (endDate != null && !endDate.equals("null")) {
                    helper.selectedDate = Long.parseLong(recurrencePattern.getEndDate());
                    // Row 1 of the end list means an end date and row 0 means none, the same
                    // positions buildMeetingDetails reads.
                    helper.endTypeList.setItemChecked(1, true);
                    helper.updateDateText(helper.selectedDate);
                } else {
                    helper.endTypeList.setItemChecked(0, true);
                    helper.updateDateText(-1L);
                }
            }
        }

        int res = isEditMode ? R.string.title_edit : R.string.title_schedule;
        mPageTitle.setText(getString(res));

        // Delete is offered only when editing.
        int deleteVis = isEditMode ? View.VISIBLE : View.GONE;
        mDeleteView.setVisibility(deleteVis);
        // duration comes from the start and end chosen above, so a new meeting starts at 60
        // minutes and the first start change keeps that length.
        duration = endTime - startTime;
        updateStartLabels();
        updateEndLabels();
        repeatOptionsHelper.setDates(startTime, endTime);
      // Focus, the cursor at the end of any existing title, and the keyboard are set last, once
      // the text is in place.
      mTitleBox.requestFocus();
        mTitleBox.setSelection(mTitleBox.getText().length());
        KeyboardUtil.showKeyboard(getActivity(), mTitleBox);
    }

    /**
     * Callback for updating the list of attendees from the Attendee Invite Screen
     */
    public void updateAttendees(ArrayList<String> list) {
        // A null list shows a count of 0 and also sets emailList to null, which
        // buildMeetingDetails turns into an empty attendee list.
        if (list == null) {
            mAttendeeCountText.setText(String.valueOf(0));
        } else {
            mAttendeeCountText.setText(String.valueOf(list.size()));
        }
        emailList = list;
    }
}
