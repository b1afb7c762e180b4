/*
 * Shows and edits the current user's profile (full name, company, with email and phone displayed)
 * and personal meeting room (numeric id and moderator passcode), and sends changes to the server.
 * onStateChanged supplies the dependencies, onAttach the host callback, and onCreateView binds the
 * views and fills in default validation limits. onViewCreated then fills the fields from the
 * current user, attaches per-field focus validation that reverts bad input to stored values, and
 * reloads when the profile source emits. Each text edit reruns updateSaveButton, which shows save
 * only when a field differs from its stored value. A save sends either the profile or the meeting
 * room, after which onUpdateSucceeded reloads and notifies the host, and all subscriptions share
 * one CompositeDisposable that is disposed in onDestroyView.
 */
package com.pelrarex.Base.logged;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.user.PersonalMeetingRoom;
import com.pelrarex.Base.rest.model.user.UserProfile;
import com.pelrarex.Base.rest.model.user.Value;
import com.pelrarex.Base.services.model.UserInfo;
import com.pelrarex.Base.util.JoinUtil;
import com.pelrarex.Base.view.LabelTextBox;
import com.pelrarex.Base.view.ToastInfoView;

import app.TimeOfDayBackgroundFragment;
import app.error.ActivityErrorAlert;
import app.alerts.DateFormats;
import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.meeting2.AccountApi;
import app.meeting2.UserApi;
import app.util.DialogHelper;
import app.util.KeyboardUtil;
import app.util.LogUtil;
import app.util.SchedulerTransformer;
import app.util.VerifyAccountPrompt;
import app.util.AnalyticsLogger;
import app.meeting.UiUtils;

import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class AccountFragment extends TimeOfDayBackgroundFragment {

  public static final String TAG = AccountFragment.class.getSimpleName();

  public ProgressDialog progressDialog;
  public UserPreferences settingsRepository;
  public AccountApi userManager;
  public UserApi profileSource;
  public ActivityErrorAlert editErrorDialog;
  public VerifyAccountPrompt accessController;
  public CompositeDisposable viewModelHolder;

  /**
   * Profile last read from the current user, used both as the baseline for change detection and as
   * the value restored when a name or company fails validation.
   */
  public UserProfile userProfile;
  /**
   * Meeting room last read from the current user, used as the baseline and revert source for the
   * id and passcode boxes.
   */
  public PersonalMeetingRoom personalMeetingRoom;
  public boolean wasEdited;
  public boolean isEditing;
  /**
   * Length limits for the meeting id and passcode; null means the focus checks use fixed minimums
   * instead.
   */
  public Value validationRules;
  /**
   * Host activity, cast in onAttach, told when an update succeeds and asked to close the screen.
   */
  public AccountUpdateCallback callback;

  @Bind(R.id.account_container)
  public View mAccountContent;
  @Bind(R.id.account_title)
  public View mAccountTitle;
  @Bind(R.id.full_name_box)
  public LabelTextBox mFullNameTextBox;
  @Bind(R.id.email_box)
  public LabelTextBox mEmailTextBox;
  @Bind(R.id.phone_box)
  public LabelTextBox mPhoneTextBox;
  @Bind(R.id.company_box)
  public LabelTextBox mCompanyTextBox;
  @Bind(R.id.meeting_id_box)
  public LabelTextBox mIDTextBox;
  @Bind(R.id.passcode_box)
  public LabelTextBox mPasscodeTextBox;
  @Bind(R.id.navig_button)
  public View mNavigButton;
  @Bind(R.id.save_option)
  public View mSaveButton;

  /**
   * Casts the component to AppComponentHolder and the built activity component to
   * JoinComponentImpl, so any other component type throws ClassCastException. settingsRepository
   * must be set here before onCreateView reads it.
   */
  @Override public void onStateChanged(MeetingModuleB component) {
    JoinComponentImpl activityComponent =
        (JoinComponentImpl) ((AppComponentHolder) component).buildActivityComponent(getActivity());
    userManager = activityComponent.scheduleComponent.userRepository.get();
    editErrorDialog = activityComponent.eventErrorHandler.get();
    accessController = activityComponent.verifyAccountPrompt.get();
    profileSource = activityComponent.scheduleComponent.accountRepository.get();
    settingsRepository = activityComponent.scheduleComponent.apiComponent.meetingComponent.configStore.get();
  }

  /**
   * The boolean from closeAccountFragment is ignored by the shown caller.
   */
  public interface AccountUpdateCallback {

    boolean closeAccountFragment();

    void onAccountUpdated();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host activity that does not implement the callback fails right at attach time, with a
    // message naming the interface.
    try {
      callback = (AccountUpdateCallback) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement AccountUpdateCB");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View fragmentView = inflater.inflate(R.layout.fragment_account, container, false);
    ButterKnife.bind(this, fragmentView);

    // One dialog per view, shown when an update request is subscribed and dismissed when it
    // finishes.
    progressDialog = DialogHelper.createProgressDialog(getActivity(), null, getString(R.string.updatingMessage));

    // Validation limits, with defaults for unset values
    validationRules = settingsRepository.getFeatureFlag();
    // When the store returns no rules, validationRules stays null and the id and passcode checks
    // fall back to minimums of 9 and 4 characters with no maximum.
    if( validationRules != null )
    {
      // A zero limit is treated as unset. For example, stored limits min 6 and max 0 become min 6
      // and max 18.
      if( validationRules.getMaxLength() == 0 ){
        validationRules.setMaxLength(18);
      }
      if( validationRules.getMinLength() == 0 ){
        validationRules.setMinLength(9);
      }
      if( validationRules.getMinPassCodeLength() == 0 ){
        validationRules.setMinPassCodeLength(4);
      }
      if( validationRules.getMaxPassCodeLength() == 0 ){
        validationRules.setMaxPassCodeLength(18);
      }

      Log.i(TAG, "Attribute Values Validation:" + validationRules.toString());
    }

    return fragmentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Null until onViewCreated creates it. Disposing cancels pending loads and updates so their
    // callbacks do not touch the destroyed views.
    if (null != viewModelHolder) {
      viewModelHolder.dispose();
    }
    KeyboardUtil.hideKeyboardForActivity(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Save stays hidden until an edit makes a field differ from the stored values.
    mSaveButton.setVisibility(View.INVISIBLE);
    // Stored values are loaded first, so change detection and reverts have a baseline to compare
    // against.
    loadProfile();
    loadMeetingRoom();
    mFullNameTextBox.setTextActionsCB(new LabelTextBox.TextActionsCallback() {
      @Override
      public void onTextEdited() {
        updateSaveButton(AccountFragment.this);
      }

      @Override
      public void onFocusChanged(boolean gainFocus) {
        if (gainFocus) {
          // Gaining focus moves the cursor to the end of the text.
          mFullNameTextBox.setSelection(mFullNameTextBox.getText().length());
        }

        if (!gainFocus) {
          String text = mFullNameTextBox.getText();
          // Basic Validation
          String currentString = text;
          boolean validInput = true;
          // An empty name on losing focus shows a toast and restores the stored full name.
          if (TextUtils.isEmpty(currentString)) {
            Log.w(TAG, "Full name failed on local validation criteria.");
            validInput = false;
          }

          if (!validInput) {
            ToastInfoView.show(getActivity(), getString(R.string.invalid_name), Toast.LENGTH_SHORT);
            // Revert to the stored value.
            mFullNameTextBox.setInputText(userProfile.getFullName(), true);
          }
        }
      }

      @Override
      public boolean onEditorAction(int actionId) {
        // Next moves focus to the company box and consumes the action. Any other action is left to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
          mCompanyTextBox.requestFocus();
          return true;
        }
        return false;
      }
    });

    mCompanyTextBox.setTextActionsCB(new LabelTextBox.TextActionsCallback() {
      @Override
      public void onTextEdited() {
        updateSaveButton(AccountFragment.this);
      }

      @Override
      public void onFocusChanged(boolean gainFocus) {
        if (gainFocus) {
          mCompanyTextBox.setSelection(mCompanyTextBox.getText().length());
        }

        // Company is checked only when logged in; when logged out, the box is disabled in
        // onViewCreated.
        if (userManager.isLoggedIn() && !gainFocus) {
          String text = mCompanyTextBox.getText();
          // Basic Validation
          String currentString = text;
          boolean validInput = true;
          if (TextUtils.isEmpty(currentString)) {
            Log.w(TAG, "Company name failed local validation criteria.");
            validInput = false;
          }

          if (!validInput) {
            ToastInfoView.show(getActivity(), getString(R.string.invalid_company), Toast.LENGTH_SHORT);
            // Revert to the stored value.
            mCompanyTextBox.setInputText(userProfile.getCompany(), true);
          }
        }
      }

      @Override
      public boolean onEditorAction(int actionId) {
        return false;
      }
    });

    mIDTextBox.setTextActionsCB(new LabelTextBox.TextActionsCallback() {
      @Override
      public void onTextEdited() {
        updateSaveButton(AccountFragment.this);
      }

      @Override
      public void onFocusChanged(boolean gainFocus) {
        if (gainFocus) {
          mIDTextBox.setSelection(mIDTextBox.getText().length());
        } else {
          if( validationRules !=null ) {
              String text = mIDTextBox.getText();
              // Basic Validation
              String currentString = text.replaceAll("\\s", "");
              boolean validInput = true;
              if (TextUtils.isEmpty(currentString) || validationRules == null) {
                Log.w(TAG, "MeetingId failed local validation criteria.");
                validInput = false;
              } else if (validationRules != null && (currentString.length() < validationRules.getMinLength() || currentString.length() > validationRules.getMaxLength())) {
                validInput = false;
              }

              if (!validInput) {
                // Fills the alert's two placeholders with the current minimum and maximum id
                // lengths.
                String alert = String.format(getActivity().getResources().getString(R.string.meeting_id_alert), String.valueOf(validationRules.getMinLength()), String.valueOf(validationRules.getMaxLength()));
                ToastInfoView.show(getActivity(), alert, Toast.LENGTH_SHORT);
                // Revert to the stored values.
                mIDTextBox.setInputText(UiUtils.formatCode(personalMeetingRoom.getNumericId()));
                // A bad id restores both the stored id and the stored passcode.
                mPasscodeTextBox.setInputText(personalMeetingRoom.getModeratorPasscode());
              } else {
                text = mIDTextBox.getText();
                mIDTextBox.setInputText(UiUtils.formatCode(text));
              }
          } else {
              String text = mIDTextBox.getText();
              // Basic Validation
              String currentString = text.replaceAll("\\s", "");
              boolean validInput = true;
              // Without rules, only a minimum of 9 non-whitespace characters is enforced, so a
              // 30-digit id passes.
              if (TextUtils.isEmpty(currentString) || currentString.length() < 9) {
                Log.w(JoinUtil.className, "MeetingId failed local validation criteria.");
                validInput = false;
              }
              if (!validInput) {
                ToastInfoView.show(getActivity(), getString(R.string.invalid_id), Toast.LENGTH_SHORT);
                // Revert to the stored value.
                mIDTextBox.setInputText(UiUtils.formatCode(personalMeetingRoom.getNumericId()));
              } else {
                text = mIDTextBox.getText();
                mIDTextBox.setInputText(UiUtils.formatCode(text));
              }

          }
        }
      }

      @Override
      public boolean onEditorAction(int actionId) {
        return false;
      }
    });

    mPasscodeTextBox.setTextActionsCB(new LabelTextBox.TextActionsCallback() {
      @Override
      public void onTextEdited() {
        updateSaveButton(AccountFragment.this);
      }

      @Override
      public void onFocusChanged(boolean gainFocus) {
        if (gainFocus) {
          mPasscodeTextBox.setSelection(mPasscodeTextBox.getText().length());
        } else {
          // When logged out, any loss of focus shows the verify-account toast and clears the
          // passcode.
          if(userManager.isLoggedIn()) {
            if (validationRules != null) {
              String text = mPasscodeTextBox.getText();
              // Basic Validation
              String currentString = text;
              // Unlike the fallback branch, this length check counts spaces. With limits 4 to 18,
              // the input 12 3 has length 4 and passes.
              boolean validInput = true;
              if (TextUtils.isEmpty(currentString) || validationRules == null) {
                Log.w(TAG, "Passcode failed local validation criteria.");
                validInput = false;
              } else if (validationRules != null && (currentString.length() < validationRules.getMinPassCodeLength() || currentString.length() > validationRules.getMaxPassCodeLength())) {
                validInput = false;
              }

              if (!validInput) {
                // Fills the alert's placeholders with the current passcode length limits.
                String alert = String.format(getActivity().getResources().getString(R.string.moderator_passcode_alert), String.valueOf(validationRules.getMinPassCodeLength()), String.valueOf(validationRules.getMaxPassCodeLength()));
                ToastInfoView.show(getActivity(), alert, Toast.LENGTH_SHORT);
                // Revert to the stored value.
                mPasscodeTextBox.setInputText(personalMeetingRoom.getModeratorPasscode());
              }
            }
            else {
              String text = mPasscodeTextBox.getText();
              // Basic Validation
              boolean validInput = true;
              String currentString = text.replaceAll("\\s", "");
              // Without rules, the passcode needs at least 4 characters after whitespace is
              // stripped.
              if (TextUtils.isEmpty(currentString) || currentString.length() < 4) {
                Log.w(JoinUtil.className, "Passcode failed local validation criteria.");
                validInput = false;
              }
              if (!validInput) {
                ToastInfoView.show(getActivity(), getString(R.string.invalid_passcode), Toast.LENGTH_SHORT);
                // Revert to the stored value.
                mPasscodeTextBox.setInputText(personalMeetingRoom.getModeratorPasscode());
              }
            }
          }
          else {
            ToastInfoView.show(getActivity(), getString(R.string.Verify_account_toast_message), Toast.LENGTH_SHORT);
            mPasscodeTextBox.setInputText("");
          }
        }
      }

      @Override
      public boolean onEditorAction(int actionId) {
        // Done triggers a save. Every editor action hides the keyboard and is reported as handled.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          saveFields();
        }
        KeyboardUtil.hideKeyboardForActivity(getActivity());
        return true;
      }
    });

    editErrorDialog.title = editErrorDialog.activity.getString(R.string.edit_error_title);
    // Logged-out users see all six boxes disabled and are prompted to verify their account.
    if (!userManager.isLoggedIn()) {
      mFullNameTextBox.setEnabled(false);
      mEmailTextBox.setEnabled(false);
      mCompanyTextBox.setEnabled(false);
      mPhoneTextBox.setEnabled(false);
      mIDTextBox.setEnabled(false);
      mPasscodeTextBox.setEnabled(false);
      accessController.showVerifyAccountDialog();
    }

    viewModelHolder = LogUtil.getOrCreate(viewModelHolder);
    // Each profile emission refills both sections from the current user. The subscription lives in
    // the shared disposable, so onDestroyView cancels it.
    viewModelHolder.add(
            (profileSource.getProfile().compose(SchedulerTransformer.INSTANCE)
                    .subscribe(result -> {
                      loadProfile();
                      loadMeetingRoom();
                    }))
    );

    // The result is not needed here.
    profileSource.hasFeatureFlag()
            .compose(SchedulerTransformer.INSTANCE)
            .subscribe(result -> { }, throwable -> { });

    // Runs last, once the views are bound and filled.
    applyTheme();
  }

  public void applyTheme() {
    // A dark theme uses the settings background for the content and a transparent title, and hides
    // the navigation button. A light theme uses white_80 and white_90 and shows the button.
    boolean isDark = DateFormats.isDarkTheme(getActivity());
    int bColor = DateFormats.getThemeColor(getActivity(), isDark ? R.color.settings_background : R.color.white_80);
    int hColor = DateFormats.getThemeColor(getActivity(), isDark ? R.color.transparent : R.color.white_90);

    mAccountContent.setBackgroundColor(bColor);
    mAccountTitle.setBackgroundColor(hColor);
    mNavigButton.setVisibility(isDark ? View.INVISIBLE : View.VISIBLE);
  }

  /**
   * Called from every box's onTextEdited, so save visibility tracks each keystroke.
   */
  public static void updateSaveButton(AccountFragment fragment) {
    boolean canSave = fragment.isProfileChanged() || fragment.hasMeetingChanges();
    fragment.mSaveButton.setVisibility(canSave ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * False while no profile is loaded. The comparison is exact, so adding a trailing space counts
   * as a change.
   */
  public final boolean isProfileChanged() {
    return userProfile != null &&
        (!mFullNameTextBox.getText().equals(userProfile.getFullName())
            || !mCompanyTextBox.getText().equals(userProfile.getCompany()));
  }

  /**
   * When logged in, a null meeting room makes this always true. Otherwise the id is compared with
   * its whitespace stripped, so 123 456 789 matches a stored 123456789. When logged out, any text
   * in either box counts as a change.
   */
  public final boolean hasMeetingChanges() {
    if (userManager.isLoggedIn()) {
      return personalMeetingRoom == null
          || !mIDTextBox.getText().replaceAll("\\s", "").equals(personalMeetingRoom.getNumericId())
          || !mPasscodeTextBox.getText().equals(personalMeetingRoom.getModeratorPasscode());
    } else {
      return (mIDTextBox.getText().replaceAll("\\s", "").length() > 0
          || mPasscodeTextBox.getText().length() > 0);
    }
  }

  @OnClick(R.id.save_option)
  public void saveFields() {
    // Turning focusability off clears focus from the field being edited, and turning touch-mode
    // focus back on makes it focusable again for the next tap.
    View v = KeyboardUtil.hideKeyboardForActivity(getActivity());

    if (v instanceof EditText) {
      v.setFocusable(false);
      v.setFocusableInTouchMode(true);
    }
    if (isProfileChanged()) {
      UserProfile profile = new UserProfile();

      // Splits on single spaces: the first word is the first name, the last word is the last name,
      // and the words between form the middle name. For example, Ana Maria de Souza gives Ana,
      // Maria de, Souza, and a single word leaves the middle and last names empty.
      String[] account = mFullNameTextBox.getText().trim().split(" ");
      String firstName = "";
      String middleName = "";
      String lastName = "";

      int counter = account.length;
      firstName = account[0];
      if(counter > 1){
        lastName = account[counter -1];
      }
      if(counter > 2){
        int iterCounter = 1;
        // Guarded by counter > 2, so the do-while runs over indices 1 to counter-2 at least once.
        do{
          middleName = middleName.concat(account[iterCounter]).trim();
          middleName = middleName.concat(" ");
          iterCounter++;
        } while(iterCounter < counter -1);
      }
      profile.setFirstName(firstName);
      profile.setMiddleName(middleName.trim());
      profile.setLastName(lastName.trim());
      // Email and phone are copied from the stored profile, not from the text boxes.
      profile.setEmailId(userProfile.getEmailId());
      profile.setPhone(userProfile.getPhone());
      profile.setCompany(mCompanyTextBox.getText());
      // The progress dialog shows on subscribe and doFinally dismisses it on both success and
      // error. Errors go to the edit error dialog.
      viewModelHolder.add(userManager.updateProfile(profile).compose(SchedulerTransformer.INSTANCE)
              .doOnSubscribe(disposable -> progressDialog.show())
              .doFinally(() -> progressDialog.dismiss())
              .subscribe(result -> onUpdateSucceeded(), throwable -> editErrorDialog.handleError((Throwable) throwable)));
    } else if (hasMeetingChanges()) {
      // When both parts changed, one save sends only the profile, and the meeting changes need
      // another save.
      updateMeetingRoom();
    }
  }

  public final void onUpdateSucceeded() {
    ToastInfoView.show(getActivity(), getString(R.string.update_successful), Toast.LENGTH_SHORT);
    AnalyticsLogger.logEvent("Edited account settings");
    // Reloads only the part that was sent, then notifies the host.
    if (isProfileChanged()) {
      loadProfile();
    } else if (hasMeetingChanges()) {
      loadMeetingRoom();
    }
    // The host is notified after the reload calls, whichever branch ran.
    callback.onAccountUpdated();
  }

  public final void loadMeetingRoom() {
    // When logged out, nothing loads and personalMeetingRoom keeps its previous value. A null room
    // leaves the boxes as they are.
    if (userManager.isLoggedIn()) {
      UserInfo currentUserInfo = userManager.getCurrentUser();
      personalMeetingRoom = currentUserInfo.getPersonalMeetingRoom();
      if (personalMeetingRoom != null) {
        mIDTextBox.setInputText(UiUtils.formatCode(personalMeetingRoom.getNumericId()));
        // formatAccessibleText gives screen readers a description of the id separate from the
        // visual format.
        mIDTextBox.setContentDescription(DateFormats.formatAccessibleText(personalMeetingRoom.getNumericId()));
        mPasscodeTextBox.setInputText(personalMeetingRoom.getModeratorPasscode());
        mPasscodeTextBox.setContentDescription(DateFormats.formatAccessibleText(personalMeetingRoom.getModeratorPasscode()));
      }
    }
  }

  public final void loadProfile() {
    UserInfo currentUserInfo = userManager.getCurrentUser();
    // Returns early when there is no current user. A null profile is still stored but leaves the
    // boxes unchanged.
    if (null == currentUserInfo){
      return;
    }

    userProfile = currentUserInfo.getUserProfile();
    if (userProfile != null) {
      mFullNameTextBox.setInputText(userProfile.getFullName(), true);
      mEmailTextBox.setInputText(userProfile.getEmailId(), true);
      mPhoneTextBox.setInputText(userProfile.getPhone(), true);
      mCompanyTextBox.setInputText(userProfile.getCompany(), true);
    }
  }

  public final void updateMeetingRoom() {
    PersonalMeetingRoom request = new PersonalMeetingRoom();
    request.setModeratorPasscode(mPasscodeTextBox.getText());
    // The id is sent without whitespace, so a box showing 123 456 789 is sent as 123456789, while
    // the passcode is sent exactly as typed.
    request.setNumericId(mIDTextBox.getText().replaceAll("\\s", ""));
    viewModelHolder.add(userManager.updatePersonalMeetingRoom(request).compose(SchedulerTransformer.INSTANCE)
            .doOnSubscribe(disposable -> progressDialog.show())
            .doFinally(() -> progressDialog.dismiss())
            .subscribe(result -> onUpdateSucceeded(), throwable -> editErrorDialog.handleError((Throwable) throwable)));
  }
}
