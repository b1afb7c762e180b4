/*
 * Copies the views of an inflated meeting-details layout into MeetingDetailsFragment's public
 * fields, and later clears them. bind finds each view by resource ID in source, converts it to the
 * field's declared type and stores it on target. It also installs the click listener on the
 * navigation button. unbind nulls the same fields. The fragment runs bind again on a freshly
 * inflated view after a configuration change, which overwrites every field with the new views.
 */
package com.pelrarex.Base.calendar.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.RobottoTextView;

/**
 * Typed on the fragment or a subclass, so the generated code can write straight into its public
 * fields with no reflection.
 */
public class MeetingDetailsFragment$$ViewBinder<T extends com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.details_title_bar, "field 'mTitleBar'");
    // Fields declared as plain View take a direct cast. Typed fields such as TextView or
    // LinearLayout go through finder.castView, which converts the view to the field's declared
    // type.
    target.mTitleBar = (View) view;
    view = finder.findRequiredView(source, R.id.details_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.details_title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.details_sub_title, "field 'mSubTitleView'");
    target.mSubTitleView = finder.castView(view, R.id.details_sub_title, "field 'mSubTitleView'");
    view = finder.findRequiredView(source, R.id.meeting_date, "field 'mMeetingDateView'");
    target.mMeetingDateView = finder.castView(view, R.id.meeting_date, "field 'mMeetingDateView'");
    view = finder.findRequiredView(source, R.id.meeting_start, "field 'mStartTimeView'");
    target.mStartTimeView = finder.castView(view, R.id.meeting_start, "field 'mStartTimeView'");
    view = finder.findRequiredView(source, R.id.meeting_end, "field 'mEndTimeView'");
    target.mEndTimeView = finder.castView(view, R.id.meeting_end, "field 'mEndTimeView'");
    view = finder.findRequiredView(source, R.id.repeat_pattern, "field 'mRepeatInfoView'");
    target.mRepeatInfoView = finder.castView(view, R.id.repeat_pattern, "field 'mRepeatInfoView'");
    view = finder.findRequiredView(source, R.id.meeting_id, "field 'mMeetingIdView'");
    target.mMeetingIdView = finder.castView(view, R.id.meeting_id, "field 'mMeetingIdView'");
    view = finder.findRequiredView(source, R.id.passcode, "field 'mPasscodeView'");
    target.mPasscodeView = finder.castView(view, R.id.passcode, "field 'mPasscodeView'");
    view = finder.findRequiredView(source, R.id.attendee, "field 'mAttendeeView'");
    target.mAttendeeView = finder.castView(view, R.id.attendee, "field 'mAttendeeView'");
    view = finder.findRequiredView(source, R.id.notes_section, "field 'mNotesSection'");
    target.mNotesSection = (View) view;
    view = finder.findRequiredView(source, R.id.notes, "field 'mMeetingNotesView'");
    target.mMeetingNotesView = finder.castView(view, R.id.notes, "field 'mMeetingNotesView'");
    view = finder.findRequiredView(source, R.id.edit_meeting, "field 'mEditOption'");
    target.mEditOption = finder.castView(view, R.id.edit_meeting, "field 'mEditOption'");
    view = finder.findRequiredView(source, R.id.view_join_meeting_option, "field 'joinMeetingOptionLayout'");
    target.joinMeetingOptionLayout = finder.castView(view, R.id.view_join_meeting_option, "field 'joinMeetingOptionLayout'");
    view = finder.findRequiredView(source, R.id.join_buttons, "field 'joinButtonsLayout'");
    target.joinButtonsLayout = finder.castView(view, R.id.join_buttons, "field 'joinButtonsLayout'");
    view = finder.findRequiredView(source, R.id.meeting_info_holder, "field 'mMeetingDetailsView'");
    target.mMeetingDetailsView = (View) view;
    view = finder.findRequiredView(source, R.id.event_support_info, "field 'mEventSupportInfo'");
    target.mEventSupportInfo = finder.castView(view, R.id.event_support_info, "field 'mEventSupportInfo'");
    // The same view is kept as a field and also used as a click target.
    view = finder.findRequiredView(source, R.id.details_navig_button, "field 'mNavigButton' and method 'onNavigateBackClicked'");
    target.mNavigButton = (View) view;
    // ButterKnife's debouncing listener ignores further clicks until the click being handled has
    // been dispatched, so a rapid double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        // target.callback is read when the click happens, not at bind time, so it uses whatever
        // host onAttach stored; the boolean result is discarded.
        target.callback.isEmbedded();
      }
    });
    view = finder.findRequiredView(source, R.id.meeting_details_main_layout, "field 'mMainLayout'");
    target.mMainLayout = finder.castView(view, R.id.meeting_details_main_layout, "field 'mMainLayout'");
    view = finder.findRequiredView(source, R.id.app_join_layout, "field 'mNormalJoinButton'");
    target.mNormalJoinButton = finder.castView(view, R.id.app_join_layout, "field 'mNormalJoinButton'");
    view = finder.findRequiredView(source, R.id.pstn_join_layout, "field 'mPstnJoinButton'");
    target.mPstnJoinButton = finder.castView(view, R.id.pstn_join_layout, "field 'mPstnJoinButton'");
    view = finder.findRequiredView(source, R.id.content_only, "field 'mContentOnly'");
    target.mContentOnly = finder.castView(view, R.id.content_only, "field 'mContentOnly'");
    view = finder.findRequiredView(source, R.id.app_button_text, "field 'mNormalJoinButtonText'");
    target.mNormalJoinButtonText = finder.castView(view, R.id.app_button_text, "field 'mNormalJoinButtonText'");
    view = finder.findRequiredView(source, R.id.txt_option, "field 'mChooseOptionText'");
    target.mChooseOptionText = finder.castView(view, R.id.txt_option, "field 'mChooseOptionText'");
    view = finder.findRequiredView(source, R.id.progress_bar_me_screen, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar_me_screen, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.text_meeting_id_or_event, "field 'mTextMeetingOrEventId'");
    target.mTextMeetingOrEventId = finder.castView(view, R.id.text_meeting_id_or_event, "field 'mTextMeetingOrEventId'");
    view = finder.findRequiredView(source, R.id.qrCodeImage, "field 'mQrCodeImage'");
    target.mQrCodeImage = finder.castView(view, R.id.qrCodeImage, "field 'mQrCodeImage'");
  }

  @Override
  public void unbind(T target) {
    // Clears each of the 27 fields that bind assigned, so the fragment no longer holds views from
    // the released layout. The click listener set on the navigation button is not removed here.
    target.mTitleBar = null;
    target.mTitleView = null;
    target.mSubTitleView = null;
    target.mMeetingDateView = null;
    target.mStartTimeView = null;
    target.mEndTimeView = null;
    target.mRepeatInfoView = null;
    target.mMeetingIdView = null;
    target.mPasscodeView = null;
    target.mAttendeeView = null;
    target.mNotesSection = null;
    target.mMeetingNotesView = null;
    target.mEditOption = null;
    target.joinMeetingOptionLayout = null;
    target.joinButtonsLayout = null;
    target.mMeetingDetailsView = null;
    target.mEventSupportInfo = null;
    target.mNavigButton = null;
    target.mMainLayout = null;
    target.mNormalJoinButton = null;
    target.mPstnJoinButton = null;
    target.mContentOnly = null;
    target.mNormalJoinButtonText = null;
    target.mChooseOptionText = null;
    target.mProgressBar = null;
    target.mTextMeetingOrEventId = null;
    target.mQrCodeImage = null;
  }
}
