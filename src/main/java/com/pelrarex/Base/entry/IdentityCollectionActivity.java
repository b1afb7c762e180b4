/*
 * Collects a user's name and/or email before joining and hands them back to the calling activity
 * as a result. A caller uses start, which passes flags that choose which fields appear.
 * onMAMCreate reads those flags into requireEmail and requireName, restores any saved text, and
 * ties the join button's state to the text of both fields. Pressing join, or an OK result from the
 * login screen, runs saveAndSendDetails, which packs the entered or profile values into the result
 * intent and finishes. userSession must be supplied by onAppConfigUpdate before a submit, since
 * saveAndSendDetails dereferences it.
 */
package com.pelrarex.Base.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.RobotoButton;
import com.pelrarex.Base.view.RobottoTextView;
import com.pelrarex.Base.view.ValidationTextBox;

import app.OrientationAwareActivity;
import app.meeting2.AccountApi;
import app.alerts.DateFormats;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.meeting.entry.listeners.IdentityJoinEnabler;
import app.meeting.entry.listeners.IdentityTextBoxCallbacks;
import app.meeting.entry.listeners.IdentityValidationListener;
import app.meeting.entry.listeners.JoinButtonValidator;
import app.util.KeyboardUtil;
import app.analytics.Analytics;
import app.meeting.TimeOfDayScheduler;

import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl;

import io.reactivex.rxjava3.core.Observable;

public class IdentityCollectionActivity extends OrientationAwareActivity  {

  @Bind(R.id.identity_title) public RobottoTextView mIdentityTitle;
  @Bind(R.id.join_name_field) public ValidationTextBox mJoinNameField;
  @Bind(R.id.join_email_field) public ValidationTextBox mJoinEmailField;
  @Bind(R.id.join_button) public RobotoButton mJoinButton;

  @Bind(R.id.join_identity_label) public RobottoTextView mIdentityInfoLabel;

  public boolean requireEmail;
  public boolean requireName;

  /**
   * Launches the screen with request code 4, so the caller's result handler receives the collected
   * values under join_email and join_name with that code; fromEvent is always true when started
   * from here.
   */
  public static void start(final Activity caller, final boolean isRequireEmail, final boolean isRequireName) {
    Intent intent = new Intent(caller, IdentityCollectionActivity.class);
    intent.putExtra("fromEvent", true);
    intent.putExtra("IsRequireEmail", isRequireEmail);
    intent.putExtra("IsRequireName", isRequireName);
    caller.startActivityForResult(intent, 4);
  }

  @Override
  public void finish() {
    super.finish();
    // The exit animation is overridden after super.finish, and only on non-tablets, pairing with
    // the entry animation set in onMAMCreate.
    if (!DateFormats.isTablet(this)) {
      this.overridePendingTransition(R.anim.left_in_short, R.anim.right_out_short);
    }
  }



  @Override
  public void onMAMCreate(Bundle savedInstanceState) {
    super.onMAMCreate(savedInstanceState);
    setWindowBackgroundResources(true, TimeOfDayScheduler.dayBackgrounds);

    if (!DateFormats.isTablet(this)) {
      this.overridePendingTransition(R.anim.right_in_short, R.anim.left_out_long);
    }
    setContentView(R.layout.activity_name_layout);
    ButterKnife.bind(this);

    Bundle intentExtras = getIntent().getExtras();
    // Missing extras leave every flag false; then neither field is shown and the result intent
    // carries no values.
    requireEmail = intentExtras != null && intentExtras.getBoolean("IsRequireEmail");
    requireName = intentExtras != null && intentExtras.getBoolean("IsRequireName");
    boolean fromEvent = intentExtras != null && intentExtras.getBoolean("fromEvent");

    if (requireEmail) {
      mJoinEmailField.setVisibility(View.VISIBLE);
      mIdentityTitle.setText(getString(requireName ? R.string.enter_info : R.string.enter_email));
      mJoinEmailField.setTextBoxActionCB(new IdentityTextBoxCallbacks(this));
      // Saved text is read under the same keys onMAMSaveInstanceState writes, and only for fields
      // that are required.
      if (savedInstanceState != null) {
        mJoinEmailField.setInputText(savedInstanceState.getString("join_email"));
      }
    }

    if (requireName) {
      mJoinNameField.setVisibility(View.VISIBLE);
      mJoinNameField.getEditTextView().requestFocus();
      mJoinNameField.setTextBoxActionCB(new IdentityValidationListener(this));
      if (savedInstanceState != null) {
        mJoinNameField.setInputText(savedInstanceState.getString("join_name"));
      }
    }

    // fromEvent picks the button label and whether the info label is shown or removed from layout
    // with GONE.
    mJoinButton.setText(getString(fromEvent ? R.string.join_event: R.string .next));

    if (fromEvent) {
      mIdentityInfoLabel.setText(getString(R.string.join_event_info));
    }else {
      mIdentityInfoLabel.setVisibility(View.GONE);
    }

    // RxTextView.textChanges emits each field's current text on subscribe, so combineLatest yields
    // one value at once and then one per edit of either field. JoinButtonValidator maps each pair
    // using the two require flags, and IdentityJoinEnabler consumes the result. Both fields are
    // observed even when hidden.
    Observable.combineLatest(
        com.jakewharton.rxbinding4.widget.RxTextView.textChanges(mJoinNameField.getEditTextView()),
        com.jakewharton.rxbinding4.widget.RxTextView.textChanges(mJoinEmailField.getEditTextView()),
        new JoinButtonValidator(this,requireName,requireEmail)).
        subscribe(new IdentityJoinEnabler(this));

  }

  @Override
  public void onMAMSaveInstanceState(Bundle outState) {
    if (requireEmail) {
      outState.putString("join_email", mJoinEmailField.getText());
    }
    if (requireName) {
      outState.putString("join_name", mJoinNameField.getText());
    }
    super.onMAMSaveInstanceState(outState);
  }

  @Override
  public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
    super.onMAMActivityResult(requestCode, resultCode, data);
    // Any request code counts here: an OK result, such as from the login screen started with code
    // 10, submits the details immediately.
    if (resultCode == Activity.RESULT_OK) {
      saveAndSendDetails();
    }
  }

  @OnClick(R.id.join_button) public void saveAndSendDetails() {
    KeyboardUtil.hideKeyboardForActivity(this);
    Intent data = new Intent();
    if (requireEmail) {
      String email = mJoinEmailField.getText();
      // For an admin, the profile's email replaces whatever was typed; the same rule applies to
      // the name below.
      data.putExtra("join_email", userSession.isAdmin() ?
          userSession.getCurrentUser().getUserProfile().getEmailId() : email);
    }
    if (requireName) {
      String name = mJoinNameField.getText();
      data.putExtra("join_name", userSession.isAdmin() ?
          userSession.getCurrentUser().getUserProfile().getFullName() : name);
    }

    Analytics.trackEvent("Name entered on name collection screen");
    // The result is set before finish so the caller receives RESULT_OK together with the data
    // intent.
    setResult(Activity.RESULT_OK, data);
    finish();
  }

  @Override public void onAppConfigUpdate(MeetingModuleB appComponent) {
    // The cast assumes the holder builds a JoinComponentImpl for this activity; any other type
    // throws ClassCastException.
    JoinComponentImpl component =
        (JoinComponentImpl) ((AppComponentHolder) appComponent).buildActivityComponent(this);
    accountSession = component.scheduleComponent.apiComponent.meetingComponent.configStore.get();
    screenTracker = component.scheduleComponent.apiComponent.meetingComponent.screenTracker.get();
    userSession = component.scheduleComponent.userRepository.get();
  }

  /**
   * Null until onAppConfigUpdate runs; saveAndSendDetails calls isAdmin on it.
   */
  public AccountApi userSession;
}
