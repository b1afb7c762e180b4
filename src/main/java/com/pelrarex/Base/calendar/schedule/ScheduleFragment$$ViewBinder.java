/*
 * Connects the views of the schedule layout to the fragment's public fields and attaches debounced
 * click handlers that call back into the same fragment. bind looks up each id in the source, casts
 * it to the field's type and stores it. ButterKnife's findRequiredView throws when an id is
 * absent, so the layout must contain every id used here. Most handlers hide the keyboard first and
 * then do one of these: open a picker, switch flipper pages, show a dialog, or hand off to the
 * host through the fragment's listeners. unbind later nulls the view fields that bind set.
 */
package com.pelrarex.Base.calendar.schedule;

import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.pelrarex.Base.R;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.services.model.meetingschedule.RecurrencePatternModel;

import app.calendar.auth.handlers.MeetingUtils;
import app.calendar.schedule.MeetingLookupCallback;
import app.calendar.schedule.RecurrenceEndPicker;
import app.ui.widgets.TextInputDialogFragment;
import app.util.DialogUtils;
import app.util.KeyboardUtil;

import java.util.Arrays;

/**
 * The handlers capture target and read its fields, such as startTime or meetingItem, when the
 * click happens, not when bind runs, so they always see the fragment's current state.
 */
public class ScheduleFragment$$ViewBinder<T extends ScheduleFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each description string names the field or method that an id serves, and it appears in the
     * exception message if that lookup throws.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      target.mPageTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mPageTitle'"), R.id.title, "field 'mPageTitle'");
        target.mTitleBox = finder.castView(finder.findRequiredView(source, R.id.meeting_title, "field 'mTitleBox'"), R.id.meeting_title, "field 'mTitleBox'");
        target.mScheduleContentView = finder.findRequiredView(source, R.id.schedule_content, "field 'mScheduleContentView'");
        // This view is both a field and a click target, so it is fetched once into view and reused
        // for the cast and for the listener.
        view = finder.findRequiredView(source, R.id.start_date, "field 'mStartDateText' and method 'selectStartDate'");
        target.mStartDateText = finder.castView(view, R.id.start_date, "field 'mStartDateText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            KeyboardUtil.hideKeyboardForActivity(target.getActivity());
            // Both start pickers report to startTimeListener. The earliest selectable instant is
            // defaultStartTime(), which is now plus 15 minutes, and the picker opens on the
            // current startTime.
            target.showPicker(target.startTimeListener, SublimeOptions.Picker.DATE_PICKER,
                    target.defaultStartTime(), target.startTime);
          }
        });
        view = finder.findRequiredView(source, R.id.start_time, "field 'mStartTimeText' and method 'selectStartTime'");
        target.mStartTimeText = finder.castView(view, R.id.start_time, "field 'mStartTimeText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            KeyboardUtil.hideKeyboardForActivity(target.getActivity());
            // This uses the same listener and the same lower bound as the date picker; only the
            // picker mode differs, so date edits and time edits both land in startTime.
            target.showPicker(target.startTimeListener, SublimeOptions.Picker.TIME_PICKER,
                    target.defaultStartTime(), target.startTime);
          }
        });
        view = finder.findRequiredView(source, R.id.end_date, "field 'mEndDateText' and method 'selectEndDate'");
        target.mEndDateText = finder.castView(view, R.id.end_date, "field 'mEndDateText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            KeyboardUtil.hideKeyboardForActivity(target.getActivity());
            // The end pickers are bounded below by the current startTime and open on endTime.
            // endTimeListener then enforces the minimum meeting length.
            target.showPicker(target.endTimeListener, SublimeOptions.Picker.DATE_PICKER,
                    target.startTime, target.endTime);
          }
        });
        view = finder.findRequiredView(source, R.id.end_time, "field 'mEndTimeText' and method 'selectEndTime'");
        target.mEndTimeText = finder.castView(view, R.id.end_time, "field 'mEndTimeText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            KeyboardUtil.hideKeyboardForActivity(target.getActivity());
            target.showPicker(target.endTimeListener, SublimeOptions.Picker.TIME_PICKER,
                    target.startTime, target.endTime);
          }
        });
        target.mPassCodeSwitch = finder.castView(finder.findRequiredView(source, R.id.passcode_switch, "field 'mPassCodeSwitch'"), R.id.passcode_switch, "field 'mPassCodeSwitch'");
        target.mAttendeeCountText = finder.castView(finder.findRequiredView(source, R.id.attendee_count, "field 'mAttendeeCountText'"), R.id.attendee_count, "field 'mAttendeeCountText'");
        target.mNotesBox = finder.castView(finder.findRequiredView(source, R.id.notes, "field 'mNotesBox'"), R.id.notes, "field 'mNotesBox'");
        target.mScreenFlipper = finder.castView(finder.findRequiredView(source, R.id.screen_flipper, "field 'mScreenFlipper'"), R.id.screen_flipper, "field 'mScreenFlipper'");
        target.mRepeatStartView = finder.findRequiredView(source, R.id.repeat_start_view, "field 'mRepeatStartView'");
        target.mRepeatEndView = finder.findRequiredView(source, R.id.repeat_end_view, "field 'mRepeatEndView'");
        target.mRepeatStartText = finder.castView(finder.findRequiredView(source, R.id.repeat_start_text, "field 'mRepeatStartText'"), R.id.repeat_start_text, "field 'mRepeatStartText'");
        finder.castView(finder.findRequiredView(source, R.id.repeat_end_text, "field 'mRepeatEndText'"), R.id.repeat_end_text, "field 'mRepeatEndText'");
        view = finder.findRequiredView(source, R.id.navig_button, "field 'mNavigation_button' and method 'navigateBack'");
        target.mNavigation_button = finder.castView(view, R.id.navig_button, "field 'mNavigation_button'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            KeyboardUtil.hideKeyboardForActivity(target.getActivity());
            // In split view the host closes the pane through ScheduleMeetingCB.onSplitClose; in
            // full screen the hosting activity is finished instead.
            if (target.isSplitView) {
              target.scheduleListener.onSplitClose();
            } else {
              target.getActivity().finish();
            }
          }
        });
        target.mDeleteView = finder.findRequiredView(source, R.id.delete_holder, "field 'mDeleteView'");
        view = finder.findRequiredView(source, R.id.delete_option, "method 'deleteMeetings'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            KeyboardUtil.hideKeyboardForActivity(target.getActivity());
            // A meeting whose pattern has a recurrence type is reported to the cancel dialog as
            // part of a series. meetingItem must be non-null here, and the delete row is only made
            // visible in edit mode, where meetingItem comes from the arguments or the saved state.
            String recurrenceType = target.meetingItem.getRecurrencePattern() != null
                    ? target.meetingItem.getRecurrencePattern().getRecurrenceType() : null;
            MeetingUtils.showCancelDialog(target.getActivity(), recurrenceType != null, new MeetingLookupCallback(target));
          }
        });
        view = finder.findRequiredView(source, R.id.repeat_start_navig, "method 'navigateBackFromStart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            // repeatList positions are the recurrence type index plus one, so position 2 is type
            // index 1. For any other position, or for a mask with at least one day set, the main
            // page 0 is shown again through navigateBackFromEnd.
            RecurrenceEndPicker helper = target.repeatOptionsHelper;
            // A weekly repeat needs at least one selected week day
            if (helper.repeatList.getCheckedItemPosition() != 2 || helper.getWeekdayMask() > 0) {
              target.navigateBackFromEnd();
            } else {
              // With no week day chosen, the flipper stays on the repeat page and an OK dialog
              // reports the error.
              DialogUtils.showOkDialog(target.getActivity(), target.getString(R.string.error),
                      target.getString(R.string.week_select_error));
            }
          }
        });
        view = finder.findRequiredView(source, R.id.repeat_end_navig, "method 'navigateBackFromEnd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.navigateBackFromEnd();
          }
        });
        view = finder.findRequiredView(source, R.id.save_option, "method 'sendToServer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            // Because of the trim, a title made only of whitespace counts as empty.
            if (TextUtils.isEmpty(target.mTitleBox.getText().toString().trim())) {
              // Ask for a title before saving
              if (!target.confirmDialog.isAdded()) {
                // The isAdded check keeps a second tap from showing the same dialog fragment while
                // it is still attached. The dialog's text and its MeetingTitleCallback are set up
                // in onViewCreated.
                target.confirmDialog.show(target.getActivity().getSupportFragmentManager(), TextInputDialogFragment.TAG);
              }
            } else {
              KeyboardUtil.hideKeyboardForActivity(target.getActivity());
              // submitMeeting reads the current field values through buildMeetingDetails and
              // starts the request.
              target.submitMeeting();
            }
          }
        });
        view = finder.findRequiredView(source, R.id.repeat_start, "method 'showRepeatStartOptions'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            KeyboardUtil.hideKeyboardForActivity(target.getActivity());
            // Recurrence types are matched by their position in R.array.reccurent_type. indexOf
            // returns -1 for an unknown or null type, and that case falls through to showing the
            // page.
            String[] types = target.getActivity().getResources().getStringArray(R.array.reccurent_type);
            MeetingDetails meeting = target.meetingItem;
            RecurrencePatternModel recurrencePattern;
            if (meeting != null) {
              recurrencePattern = meeting.getRecurrencePattern();
            } else {
              recurrencePattern = null;
            }
            if (recurrencePattern != null) {
              // A pattern of type index 2 cannot be changed on the repeat pages, so an information
              // dialog is shown instead of page 1.
              if (Arrays.asList(types).indexOf(recurrencePattern.getRecurrenceType()) == 2) {
                String title = target.getString(R.string.advancedRecurrenceTitle);
                String message = target.getString(R.string.advancedRecurrenceMsg);
                DialogUtils.showOkDialog(target.getActivity(), title, message);
              } else {
                // Page 1 of the flipper holds the repeat start options.
                target.showPage(1);
              }
            } else {
              // A new meeting, or one without a pattern, always opens the repeat start page.
              target.showPage(1);
            }
          }
        });
        view = finder.findRequiredView(source, R.id.repeat_end, "method 'showRepeatEndOptions'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            KeyboardUtil.hideKeyboardForActivity(target.getActivity());
            // This applies the same check as the repeat start handler, but it opens page 2, the
            // repeat end options.
            String[] types = target.getActivity().getResources().getStringArray(R.array.reccurent_type);
            MeetingDetails meeting = target.meetingItem;
            RecurrencePatternModel recurrencePattern;
            if (meeting != null) {
              recurrencePattern = meeting.getRecurrencePattern();
            } else {
              recurrencePattern = null;
            }
            if (recurrencePattern != null) {
              if (Arrays.asList(types).indexOf(recurrencePattern.getRecurrenceType()) == 2) {
                String title = target.getString(R.string.advancedRecurrenceTitle);
                String message = target.getString(R.string.advancedRecurrenceMsg);
                DialogUtils.showOkDialog(target.getActivity(), title, message);
              } else {
                // Page 2 of the flipper holds the repeat end options.
                target.showPage(2);
              }
            } else {
              target.showPage(2);
            }
          }
        });
        view = finder.findRequiredView(source, R.id.attendee_option, "method 'selectAttendee'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            KeyboardUtil.hideKeyboardForActivity(target.getActivity());
            // The current emailList is handed to the host. It is null for a new meeting until
            // attendees have been set.
            target.inviteeListener.onInviteesUpdated(target.emailList);
          }
        });
    }

    /**
     * Releases each view field that bind assigned, so the fragment keeps no references to a
     * destroyed view hierarchy. Plain state such as startTime, emailList and the listeners is left
     * unchanged.
     */
    @Override public void unbind(T target) {
        target.mPageTitle = null;
        target.mTitleBox = null;
        target.mScheduleContentView = null;
        target.mStartDateText = null;
        target.mStartTimeText = null;
        target.mEndDateText = null;
        target.mEndTimeText = null;
        target.mPassCodeSwitch = null;
        target.mAttendeeCountText = null;
        target.mNotesBox = null;
        target.mScreenFlipper = null;
        target.mRepeatStartView = null;
        target.mRepeatEndView = null;
        target.mRepeatStartText = null;
        target.mNavigation_button = null;
        target.mDeleteView = null;
    }
  }
