/*
 * Wires the layout selection dialog's three radio buttons and its cancel control. Each radio click
 * restores the radios to the stored layoutOption and logs an analytics event. It then calls
 * changeLayout with 0, 1 or 2 for speaker, people or gallery, unless that option is already
 * current, a query is in progress or inMeeting is set. The cancel control calls y, and unbind
 * clears the radio fields.
 */
package com.pelrarex.Base.meeting.ui.settings;

import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

import app.analytics.Analytics;

public class MeetingLayoutSelectionDialog$$ViewBinder<T extends MeetingLayoutSelectionDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.speaker_view, "field 'mSpeakerView' and method 'selectActiveSpeaker'");
    target.mSpeakerView = finder.castView(view, R.id.speaker_view, "field 'mSpeakerView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // A RadioButton checks itself before its click listener runs. Resetting to the stored
        // option first means isChecked below is true only when this button was already the
        // selected layout.
        target.selectLayoutOption(target.layoutOption);
        Analytics.trackEventWithLabel("Changed Layout", "ActiveSpeaker");
        target.mSpeakerView.isChecked();
        // With layoutOption at -1 every radio is reset to unchecked, so any click passes this
        // check unless a query is running or inMeeting is true.
        if (!target.mSpeakerView.isChecked() && !target.queryInProgress && !target.inMeeting) {
          target.changeLayout(0);
        } else {
          Log.i(MeetingLayoutSelectionDialog.logTag, "You are already ActiveSpeaker Mode or previous request is getting processed");
        }
      }
    });
    view = finder.findRequiredView(source, R.id.people_view, "field 'mPeopleView' and method 'selectActivePresence'");
    target.mPeopleView = finder.castView(view, R.id.people_view, "field 'mPeopleView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectLayoutOption(target.layoutOption);
        Analytics.trackEventWithLabel("Changed Layout", "ActivePresence");
        target.mPeopleView.isChecked();
        if (!target.mPeopleView.isChecked() && !target.queryInProgress && !target.inMeeting) {
          target.changeLayout(1);
        } else {
          Log.i(MeetingLayoutSelectionDialog.logTag, "You are already ActivePresence Mode or previous request is getting processed");
        }
      }
    });
    view = finder.findRequiredView(source, R.id.gallery_view, "field 'mGalleryView' and method 'selectConstantPresence'");
    target.mGalleryView = finder.castView(view, R.id.gallery_view, "field 'mGalleryView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectLayoutOption(target.layoutOption);
        Analytics.trackEventWithLabel("Changed Layout", "ConstantPresence");
        target.mGalleryView.isChecked();
        if (!target.mGalleryView.isChecked() && !target.queryInProgress && !target.inMeeting) {
          target.changeLayout(2);
        } else {
          Log.i(MeetingLayoutSelectionDialog.logTag, "You are already ConstantPresence Mode or previous request is getting processed");
        }
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_dialog, "method 'cancelDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // y dismisses only while the fragment is added, so a late click after removal does
        // nothing.
        target.y();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mSpeakerView = null;
    target.mPeopleView = null;
    target.mGalleryView = null;
  }
}
