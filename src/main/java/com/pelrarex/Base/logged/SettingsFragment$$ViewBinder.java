/*
 * Connects SettingsFragment to its inflated layout. bind looks up each required view in the source
 * through the ButterKnife Finder, casts it where the field has a specific type, stores it on the
 * target, and attaches listeners that call back into the fragment. Most click handlers extend
 * DebouncingOnClickListener and do their work in doClick; the notifications switch gets a
 * checked-change listener and the options list an item-click listener. The listeners read fragment
 * state such as userSession, dataManager and the views assigned here, so that state must be set
 * before a user interacts. unbind clears every view field that bind assigned, while the listeners
 * stay attached to the views.
 */
package com.pelrarex.Base.logged;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.user.UserProfile;
import com.pelrarex.Base.view.ToastInfoView;

import app.actionmenu.ProfileNameFocusRunnable;
import app.actionmenu.ProfileUpdatingHandler;
import app.actionmenu.SettingsErrorHandler;
import app.actionmenu.SettingsHideProfileAction;
import app.actionmenu.SettingsLoginListener;
import app.actionmenu.SettingsLogoutListener;
import app.actionmenu.SettingsNameChangeConsumer;
import app.util.DialogHelper;
import app.util.SchedulerTransformer;
import app.analytics.Analytics;
import app.util.text.TextHelper;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local, view, is reused for every lookup. The quoted description passed with each id names
   * the field or method the view serves, and findRequiredView uses it when reporting a missing
   * view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    // Looked up only to verify that the view is present and is a TextView
    TextView title = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.settings_content, "field 'mSettingsContent'");
    view = finder.findRequiredView(source, R.id.settings_switcher, "field 'mSettingsSwitcher'");
    target.mSettingsSwitcher = finder.castView(view, R.id.settings_switcher, "field 'mSettingsSwitcher'");
    // This view is both stored in mMeetingNotifications and given the listener below, so a single
    // lookup serves both.
    view = finder.findRequiredView(source, R.id.notifications, "field 'mMeetingNotifications' and method 'notificationChange'");
    target.mMeetingNotifications = finder.castView(view, R.id.notifications, "field 'mMeetingNotifications'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked
        ) {
          SettingsFragment fragment = target;
          // For signed-in users each toggle is tracked and then persisted by mutating the shared
          // userSettings object and handing it back to dataManager.
          if (fragment.userSession.isAdmin()) {
            if (isChecked) {
              Analytics.trackEvent("Turned meeting notifications on");
            } else {
              Analytics.trackEvent("Turned meeting notifications off");
            }
            fragment.userSettings.setNotificationsEnabled(isChecked);
            fragment.dataManager.setUserSettings(fragment.userSettings);
          } else if (fragment.mMeetingNotifications.isPressed()) {
            DialogHelper.showConfirmDialog(fragment.getActivity(), fragment.getString(R.string.login_required),
              fragment.getString(R.string.guest_user_enable_notification),
              fragment.getString(R.string.login), fragment.getString(R.string.cancel),
              new SettingsLoginListener(fragment));
          }
        }
      });
    view = finder.findRequiredView(source, R.id.huddleQuick, "field 'mHuddleQuick'");
    target.mHuddleQuick = finder.castView(view, R.id.huddleQuick, "field 'mHuddleQuick'");
    view = finder.findRequiredView(source, R.id.huddleSubText, "field 'mHuddleSubText'");
    target.mHuddleSubText = finder.castView(view, R.id.huddleSubText, "field 'mHuddleSubText'");
    view = finder.findRequiredView(source, R.id.calendar_add, "field 'mCalAddView' and method 'showCalPicker'");
    target.mCalAddView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          SettingsFragment fragment = target;
          // Child 0 of the switcher is the settings page and child 1 the calendar picker. Only
          // from page 0 does the tap slide forward to page 1; handleBack performs the reverse
          // transition.
          int childToDisplay = fragment.mSettingsSwitcher.getDisplayedChild();
          TextHelper.logInfoConcat("page :", childToDisplay, SettingsFragment.TAG);
          if (childToDisplay == 0) {
            Analytics.trackEvent("Tapped Add Calendar");
            fragment.mSettingsSwitcher.setInAnimation(fragment.getActivity(), R.anim.right_in_short);
            fragment.mSettingsSwitcher.setOutAnimation(fragment.getActivity(), R.anim.left_out_long);
            fragment.mSettingsSwitcher.setDisplayedChild(1);
            fragment.mSettingsSwitcher.announceForAccessibility(fragment.getString(R.string.screen_setting));
          }
          // This runs on either page and drops any unsaved name edit, restoring the stored name in
          // read-only mode.
          fragment.resetProfileName();
        }
      });
    view = finder.findRequiredView(source, R.id.calendar_sel, "field 'mCalendarSelView' and method 'revokeAccess'");
    target.mCalendarSelView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.revokeAccess();
        }
      });
    view = finder.findRequiredView(source, R.id.calendar_sel_type, "field 'mCalendarType'");
    target.mCalendarType = finder.castView(view, R.id.calendar_sel_type, "field 'mCalendarType'");
    view = finder.findRequiredView(source, R.id.calendar_sel_email, "field 'mCalEmails'");
    target.mCalEmails = finder.castView(view, R.id.calendar_sel_email, "field 'mCalEmails'");
    view = finder.findRequiredView(source, R.id.cal_options, "field 'nCalOptionsList' and method 'onCalOptionsSelect'");
    target.nCalOptionsList = finder.castView(view, R.id.cal_options, "field 'nCalOptionsList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // Only the row position is forwarded. onCalOptionsSelect looks the option up in the
          // adapter and decides by its icon id.
          target.onCalOptionsSelect(position);
        }
      });
    view = finder.findRequiredView(source, R.id.huddleDisabled, "field 'mHuddleDisabled'");
    target.mHuddleDisabled = finder.castView(view, R.id.huddleDisabled, "field 'mHuddleDisabled'");
    view = finder.findRequiredView(source, R.id.huddleParent, "field 'mHuddleParent'");
    target.mHuddleParent = finder.castView(view, R.id.huddleParent, "field 'mHuddleParent'");
    view = finder.findRequiredView(source, R.id.calendar_view, "field 'mCalendarView'");
    target.mCalendarView = view;
    view = finder.findRequiredView(source, R.id.help, "field 'mHelpView'");
    target.mHelpView = view;
    view = finder.findRequiredView(source, R.id.preference, "field 'mPreferenceView'");
    target.mPreferenceView = view;
    view = finder.findRequiredView(source, R.id.settings_title, "field 'mSettingsViewTitle'");
    view = finder.findRequiredView(source, R.id.cal_title, "field 'mCalViewTitle'");
    target.mCalViewTitle = view;
    view = finder.findRequiredView(source, R.id.close_settings, "field 'mCloseIcon' and method 'closeSettings'");
    target.mCloseIcon = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          SettingsFragment fragment = target;
          // Hiding the keyboard first keeps it from lingering over whatever the host shows next.
          fragment.clearNameFocus();
          // Unlike close_calendar, this bypasses handleBack's page, help and preference checks and
          // goes straight to the host.
          fragment.hostCallback.handleBackPressed();
        }
      });
    view = finder.findRequiredView(source, R.id.calenderParent, "field 'mCalenderParent'");
    target.mCalenderParent = finder.castView(view, R.id.calenderParent, "field 'mCalenderParent'");
    view = finder.findRequiredView(source, R.id.logoutParent, "field 'mLogoutParent'");
    target.mLogoutParent = finder.castView(view, R.id.logoutParent, "field 'mLogoutParent'");
    view = finder.findRequiredView(source, R.id.save_option, "field 'mSaveButton' and method 'saveFields'");
    target.mSaveButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          SettingsFragment fragment = target;
          fragment.clearNameFocus();
          // A blank or whitespace-only name is rejected. The toast is shown, the save button
          // hidden, and the stored name restored.
          if (TextUtils.isEmpty(fragment.mProfileNameEditable.getText().toString().trim())) {
            ToastInfoView.show(fragment.getActivity(), fragment.getString(R.string.invalid_name), 0);
            fragment.mSaveButton.setVisibility(View.INVISIBLE);
            fragment.resetProfileName();
          } else if (fragment.hasNameChanged()) {
            String fullName = fragment.mProfileNameEditable.getText().toString();
            if (fragment.userSession.isAdmin()) {
              UserProfile profile = new UserProfile();
              // First word is the first name, last word the last name, the rest the middle name
              String[] nameParts = fullName.trim().split(" ");
              int length = nameParts.length;
              profile.setFirstName(nameParts[0]);
              String middleName = "";
              int i = 1;
              profile.setLastName((length > 1 ? nameParts[length - 1] : "").trim());
              if (length > 2) {
                for (; i < length - 1; i++) {
                  middleName = middleName.concat(nameParts[i]).trim().concat(" ");
                }
              }
              profile.setMiddleName(middleName.trim());
              // Email, phone and company are copied from userProfile, which getProfileName last
              // refreshed, so the update changes only the name parts.
              profile.setEmailId(fragment.userProfile.getEmailId());
              profile.setPhone(fragment.userProfile.getPhone());
              profile.setCompany(fragment.userProfile.getCompany());
              io.reactivex.rxjava3.core.Observable result = fragment.userSession.updateProfile(profile);
              // The request runs on the schedulers SchedulerTransformer applies. Separate objects
              // run at subscription, after termination (success or error), on success with the
              // entered fullName, and on error.
              result.compose(SchedulerTransformer.INSTANCE)
                .doOnSubscribe(new ProfileUpdatingHandler(fragment))
                .doAfterTerminate(new SettingsHideProfileAction(fragment))
                .subscribe(new SettingsNameChangeConsumer(fragment, fullName), new SettingsErrorHandler(fragment));
            } else {
              // Guests have no server profile, so the name is only stored locally through
              // dataManager and the read-only view is refreshed.
              Analytics.trackEvent("Name changed");
              fragment.dataManager.setDisplayName(fullName);
              fragment.resetProfileName();
            }
            // This runs as soon as the admin request has been started, not when it finishes. On
            // the guest path the stored name now equals the text, so the button hides.
            fragment.updateSaveButton();
          }
        }
      });
    view = finder.findRequiredView(source, R.id.profileName, "field 'mProfileNameEditable'");
    target.mProfileNameEditable = finder.castView(view, R.id.profileName, "field 'mProfileNameEditable'");
    view = finder.findRequiredView(source, R.id.profileNameReadOnly, "field 'mProfileNameReadOnly'");
    target.mProfileNameReadOnly = finder.castView(view, R.id.profileNameReadOnly, "field 'mProfileNameReadOnly'");
    view = finder.findRequiredView(source, R.id.layoutProfileName, "field 'layoutProfileName'");
    target.layoutProfileName = finder.castView(view, R.id.layoutProfileName, "field 'layoutProfileName'");
    view = finder.findRequiredView(source, R.id.close_calendar, "method 'closeCalendar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          // Routed through handleBack, so from the calendar picker this animates back to the
          // settings page.
          target.handleBack();
        }
      });
    view = finder.findRequiredView(source, R.id.logout, "method 'logout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          SettingsFragment fragment = target;
          // Only a sign-out confirmation is shown here; SettingsLogoutListener receives the user's
          // choice.
          DialogHelper.showConfirmDialog(fragment.getActivity(), fragment.getString(R.string.sign_out),
            fragment.getString(R.string.sign_out_message), fragment.getString(R.string.yes),
            fragment.getString(R.string.no), new SettingsLogoutListener(fragment));
        }
      });
    view = finder.findRequiredView(source, R.id.profileNameEdit, "method 'showNameEditField'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          SettingsFragment fragment = target;
          fragment.mProfileNameEditable.setVisibility(View.VISIBLE);
          // This swaps the read-only layout for the editor, and the cursor is then placed after
          // the last character.
          fragment.layoutProfileName.setVisibility(View.GONE);
          EditText nameField = fragment.mProfileNameEditable;
          nameField.setSelection(nameField.getText().length());
          // Focus is requested 100 ms later through ProfileNameFocusRunnable, after this
          // visibility change has been posted.
          fragment.mProfileNameEditable.postDelayed(new ProfileNameFocusRunnable(fragment), 100L);
        }
      });
  }

  /**
   * Each of the 22 view fields set in bind is nulled so the fragment no longer references
   * destroyed views; mTitle and the other unstored lookups have nothing to clear.
   */
  @Override public void unbind(T target) {
    target.mSettingsSwitcher = null;
    target.mMeetingNotifications = null;
    target.mHuddleQuick = null;
    target.mHuddleSubText = null;
    target.mCalAddView = null;
    target.mCalendarSelView = null;
    target.mCalendarType = null;
    target.mCalEmails = null;
    target.nCalOptionsList = null;
    target.mHuddleDisabled = null;
    target.mHuddleParent = null;
    target.mCalendarView = null;
    target.mHelpView = null;
    target.mPreferenceView = null;
    target.mCalViewTitle = null;
    target.mCloseIcon = null;
    target.mCalenderParent = null;
    target.mLogoutParent = null;
    target.mSaveButton = null;
    target.mProfileNameEditable = null;
    target.mProfileNameReadOnly = null;
    target.layoutProfileName = null;
  }
}
