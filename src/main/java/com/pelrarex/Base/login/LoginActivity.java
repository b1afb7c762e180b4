/*
 * Runs the sign-in screen in two steps. First the login id is validated and looked up to get
 * account details. Then the details' authentication type either opens an identity-provider page in
 * the browser or enables the password field for a password login. Dependencies arrive in
 * onAppConfigUpdate, views are bound and wired in onMAMCreate, and listeners and Rx consumers are
 * separate classes constructed with this activity, whose state lives in public fields. Tokens from
 * a browser sign-in come back through onMAMNewIntent, and managed app restrictions can limit
 * sign-in to whitelisted email domains, reloaded whenever the restrictions change.
 */
package com.pelrarex.Base.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionsManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.user.SecurityProfile;
import com.pelrarex.Base.services.model.AccountDetails;
import com.pelrarex.Base.services.model.UserInfo;
import com.pelrarex.Base.view.RobottoTextView;
import com.pelrarex.Base.view.ValidationTextBox;
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

import app.OrientationAwareActivity;
import app.alerts.DateFormats;
import app.meeting2.AccountApi;
import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl;
import app.login.AccountDetailsConsumer;
import app.login.LoginClickListener;
import app.login.LoginErrorConsumer;
import app.login.LoginFailureConsumer;
import app.login.LoginProgressHandler;
import app.login.LoginIdDomainPredicate;
import app.login.LoginIdLoadedConsumer;
import app.login.LoginProgressHideRunnable;
import app.login.LoginProgressShowRunnable;
import app.login.LoginValidationListener;
import app.login.PasswordLoadedConsumer;
import app.login.PasswordValidationListener;
import app.login.SignInClickListener;
import app.login.UserDetailConsumer;
import app.login.UserInfoConsumer;
import app.login.error.AccountValidationErrorHandler;
import app.login.error.LoginErrorHandler;
import app.login.error.ValidationTextBoxHolder;
import app.util.DialogHelper;
import app.util.KeyboardUtil;
import app.util.LoginPresenter;
import app.util.RootChecker;
import app.util.SchedulerTransformer;
import app.util.ShortcutHelper;
import app.analytics.Analytics;
import app.meeting.ImageLoader;
import app.meeting.TimeOfDayScheduler;
import app.meeting.UiUtils;

import java.util.Arrays;
import java.util.stream.Collectors;

import retrofit2.HttpException;

import io.reactivex.rxjava3.core.Observable;

public class LoginActivity extends OrientationAwareActivity implements LoginPresenter.LoginView {

    /**
     * Log tag, also used by the view binder's forgot-password handler.
     */
    public static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Passwords shorter than this keep the login button disabled; see isValidPassword.
     */
    private static final int PASSWORD_MIN_LENGTH = 5;

    @Bind(R.id.login_id)
    public ValidationTextBox mLoginIdEditText;
    @Bind(R.id.password)
    public ValidationTextBox mPasswordEditText;
    @Bind(R.id.login_button)
    public Button mLoginButton;
    @Bind(R.id.dummy)
    public EditText mDummyView;
    @Bind(R.id.login_root)
    public ViewGroup mRootView;
    @Bind(R.id.disclaimer)
    public TextView mTermsTextView;
    @Bind(R.id.rm_title_text)
    public RobottoTextView mRMTitleText;
    /**
     * The fields from here to sessionManager, except username and accountDetails, are filled from
     * the activity component in onAppConfigUpdate.
     */
    public UserPreferences userPreferences;
    public AccountApi accountService;
    /**
     * Login id sent with the password; set from the "username" extra in onMAMCreate or from the
     * text box in fetchAccountDetails.
     */
    public String username;
    public ShortcutHelper loginHelper;
    public LoginErrorHandler passwordInputHandler;
    /**
     * Details from the last successful lookup, set in onAccountDetailsLoaded and passed to
     * updateAccount and to each LoginPresenter.
     */
    public AccountDetails accountDetails;
    public AccountValidationErrorHandler loginIdInputHandler;
    public ImageLoader sessionManager;
    public RestrictionsManager restrictionsManager;

    /**
     * Null or empty means no domain restriction; otherwise validateLoginId requires an email
     * address that at least one entry accepts through LoginIdDomainPredicate.
     */
    public String[] whitelistedDomains = null;
    public boolean isSamlLogin;
    public SecurityProfile securityProfile;
    public boolean isRestrictedMeeting;
    public boolean isInviteeOnly;
    public final LoginProgressHandler progressHandler = new LoginProgressHandler(this);

    /**
     * Pulls dependencies out of the component built for this activity. onMAMCreate dereferences
     * userPreferences, passwordInputHandler and loginIdInputHandler, so these must be set before
     * it runs. accountSession and userPreferences both come from the same configStore provider.
     */
    @Override
    public void onAppConfigUpdate(MeetingModuleB moduleContext) {
        AppComponentHolder appComponentHolder = (AppComponentHolder) moduleContext;
        final JoinComponentImpl meetingComponent = (JoinComponentImpl) appComponentHolder.buildActivityComponent(this);
        accountSession = meetingComponent.scheduleComponent.apiComponent.meetingComponent.configStore.get();
        screenTracker = meetingComponent.scheduleComponent.apiComponent.meetingComponent.screenTracker.get();
        accountService = meetingComponent.scheduleComponent.userRepository.get();
        userPreferences = meetingComponent.scheduleComponent.apiComponent.meetingComponent.configStore.get();
        passwordInputHandler = meetingComponent.loginErrorHandler.get();
        loginIdInputHandler = meetingComponent.accountValidationErrorHandler.get();
        loginHelper = meetingComponent.createSettingsHelper();
        sessionManager = meetingComponent.scheduleComponent.apiComponent.meetingComponent.overlayManager.get();
    }

    /**
     * overridePendingTransition is called right after super.finish, where the platform applies it
     * to the closing transition; tablets keep the default.
     */
    @Override
    public void finish() {
        super.finish();
        if (!DateFormats.isTablet(this)) {
            overridePendingTransition(R.anim.left_in_short, R.anim.right_out_short);
        }
    }

    /**
     * Recursively enables or disables every descendant except the close button, the dummy field
     * and the login button. If one of those is a ViewGroup its children are skipped too, because
     * the loop continues before recursing. For example, disabling a root holding a layout with two
     * text boxes and the login button disables the layout and both boxes but leaves the button as
     * it was.
     */
    public final void setChildrenEnabled(boolean enabled, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);

            int id = view.getId();

            if (id == R.id.close_login || id == R.id.dummy || id == R.id.login_button){
                continue;
            }

            view.setEnabled(enabled);
            if (view instanceof ViewGroup) {
                setChildrenEnabled(enabled, (ViewGroup) view);
            }
        }
    }

    /**
     * When disabled, the box cannot take focus and a SignInClickListener handles taps on it. When
     * enabled, that listener is removed, focus moves to the inner text box and the soft keyboard
     * opens.
     */
    public final void setPasswordFieldEnabled(boolean enabled) {
        mPasswordEditText.setOnClickListener(enabled ? null : new SignInClickListener(this));
        mPasswordEditText.setFocusable(enabled);
        mPasswordEditText.setFocusableInTouchMode(enabled);
        if (enabled) {
            mPasswordEditText.mTextBox.requestFocusFromTouch();
            mPasswordEditText.requestFocus();
            KeyboardUtil.showKeyboard(this, mPasswordEditText);
        }
    }

    /**
     * Unlike the password variant, this attaches no click listener while disabled; enabling it
     * focuses the inner text box and shows the keyboard.
     */
    public final void setLoginIdFieldEnabled(boolean enabled) {
        mLoginIdEditText.setFocusable(enabled);
        mLoginIdEditText.setFocusableInTouchMode(enabled);
        if (enabled) {
            mLoginIdEditText.mTextBox.requestFocusFromTouch();
            KeyboardUtil.showKeyboard(this, mLoginIdEditText);
        }
    }

    @Override
    public void showWelcome() {
        KeyboardUtil.hideKeyboardForActivity(this);
    }


    /**
     * Logs the same cancel event the close button sends, before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (isRestrictedMeeting) {
            if (isInviteeOnly) {
                Analytics.trackEvent("restrictedMeetingInviteeSignInCancel");
            } else {
                Analytics.trackEvent("restrictedMeetingCompanySignInCancel");
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // handleConfigChange decides whether a density or layout change needs a rebuild; the same
        // check runs again in onMAMResume.
        if (handleConfigChange(BaseActivity.ConfigEvent.DENSITY_LAYOUT)) {
            Log.i(TAG, "Recreating due to config change.");
            recreate();
        }
    }

    /**
     * Order matters here: views must be bound before the rooted-device check and before the input
     * handlers receive their text boxes. On a rooted device the method returns early, so no
     * listeners, input handlers or restrictions receiver are set up.
     */
    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setWindowBackgroundResources(true, TimeOfDayScheduler.dayBackgrounds);
        if (!DateFormats.isTablet(this)) {
            overridePendingTransition(R.anim.right_in_short, R.anim.left_out_long);
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        if (RootChecker.isDeviceRooted()) {
            Analytics.trackStringEvent("Unauthorized Device", "Sign In");
            Log.i(TAG, "Not allowing to login due to enterprise restrictions on rooted devices");
            DialogHelper.showMessageDialog(this, getString(R.string.unauthorised_login_title), getString(R.string.unauthorised_login), true);
            return;
        }

        passwordInputHandler.validationHolder = new ValidationTextBoxHolder(mPasswordEditText);
        loginIdInputHandler.validationTextBox = mLoginIdEditText;
        // A non-null "username" extra marks entry from the scheduler with a known account; the
        // login id is then locked and the passed profile is used.
        boolean comingFromScheduler = false;
        if (getIntent() != null) {
            isSamlLogin = getIntent().getBooleanExtra("isSAML", false);
            username = getIntent().getStringExtra("username");
            isRestrictedMeeting = getIntent().getBooleanExtra("restrictedMeeting", false);
            isInviteeOnly = getIntent().getBooleanExtra("inviteeOnly", false);
            if (username != null) {
                comingFromScheduler = true;
                securityProfile = getIntent().getParcelableExtra("profile");
            }
        }

        UiUtils.setConsentText(this, mTermsTextView);
        Intent intent = getIntent();
        String intentUsername = null;
        // The login id prefill comes from the "name" extra, else from saved state, else from
        // userPreferences.getServerUrl, which onMAMPause writes from this text box.
        if (intent.hasExtra("name")) {
            intentUsername = intent.getStringExtra("name");
        } else if (savedInstanceState != null) {
            intentUsername = savedInstanceState.getString("username");
        }
        setLoginIdFieldEnabled(true);

        if (TextUtils.isEmpty(intentUsername)) {
            intentUsername = userPreferences.getServerUrl();
        }

        mLoginIdEditText.setInputText(intentUsername);
        if(!TextUtils.isEmpty(intentUsername)) {
            // Places the cursor after the prefilled text, for example at index 5 for "user1".
            mLoginIdEditText.setSelection(intentUsername.length());
        }

        mLoginIdEditText.setImeActionId(EditorInfo.IME_ACTION_NEXT);
        mLoginIdEditText.setTextBoxActionCB(new LoginValidationListener(this));
        mLoginIdEditText.setHardKeyBoardListener();

        // Password input stays locked until onAccountDetailsLoaded enables it for a password
        // account.
        setPasswordFieldEnabled(false);
        mPasswordEditText.setTextBoxActionCB(new PasswordValidationListener(this));

        // The button starts disabled; onPasswordLoginError re-enables it only when the typed
        // password passes isValidPassword.
        mLoginButton.setEnabled(false);

        mLoginButton.setOnClickListener(new LoginClickListener(this));

        if (isRestrictedMeeting) {
            mRMTitleText.setVisibility(View.VISIBLE);
            mRMTitleText.setText(String.format("%s\n%s", getString(R.string.restricted_meeting_error_title), getString(R.string.restricted_sign_in)));
            if (isInviteeOnly) {
                Analytics.trackEvent("restrictedMeetingInviteeSignInShown");
            } else {
                Analytics.trackEvent("restrictedMeetingCompanySignInShown");
            }
        }

        if (comingFromScheduler) {
            SecurityProfile profile = securityProfile;
            mLoginIdEditText.setInputText(username);
            mLoginIdEditText.setEnabled(false);
            AccountDetails accountDetails = new AccountDetails();
            accountDetails.setLoginId(username);
            accountDetails.setSecurityProfile(profile);
            final Observable<AccountDetails> accountDetailsObservable;
            // A SAML profile goes through createAccount, while any other type wraps the local
            // details in Observable.just. Both paths end in onAccountDetailsLoaded or
            // onAccountDetailsError on the schedulers set by SchedulerTransformer.
            if (SecurityProfile.AuthType.SAML == profile.getAuthenticationType()) {
                accountDetailsObservable = accountService.createAccount(accountDetails);
            } else {
                accountDetailsObservable = Observable.just(accountDetails);
            }
            disposables.add(((Observable<AccountDetails>) accountDetailsObservable.compose(SchedulerTransformer.INSTANCE))
                    .subscribe(this::onAccountDetailsLoaded, this::onAccountDetailsError));
        }

        // Domains are loaded once now, and again by restrictionsChangedReceiver each time the
        // restrictions-changed broadcast arrives.
        restrictionsManager = (RestrictionsManager) getSystemService(Context.RESTRICTIONS_SERVICE);
        loadWhitelistedDomains();
        registerReceiver(restrictionsChangedReceiver, new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
    }

    public BroadcastReceiver restrictionsChangedReceiver = new MAMBroadcastReceiver() {
        @Override
        public void onMAMReceive(Context context, Intent intent) {
            loadWhitelistedDomains();
        }
    };

    @Override
    public void onMAMDestroy() {
        super.onMAMDestroy();
        // unregisterReceiver throws when the receiver was never registered, as after the
        // rooted-device early return in onMAMCreate; the exception is only logged.
        try {
            unregisterReceiver(restrictionsChangedReceiver);
        } catch (Exception e) {
            Log.i(TAG, "error in unregister receiver : " + e.getMessage());
        }

    }

    /**
     * SSOBrowserRedirectActivity delivers browser sign-in tokens here with
     * FLAG_ACTIVITY_SINGLE_TOP. The access token is looked up with getTokenInfo; success goes to
     * UserDetailConsumer with both tokens and failure to LoginFailureConsumer. Either extra can be
     * null.
     */
    @Override
    public void onMAMNewIntent(final Intent intent) {
        super.onMAMNewIntent(intent);
        if (intent != null) {
            final String token = intent.getStringExtra("token");
            final String refreshToken = intent.getStringExtra("refresh_token");

            accountService.getTokenInfo(token).compose(SchedulerTransformer.INSTANCE).subscribe(
                    new UserDetailConsumer(this, token, refreshToken), new LoginFailureConsumer(this));
        } else {
            mLoginIdEditText.requestFocusFromTouch();
        }
    }

    @Override
    public void onMAMPause() {
        // Persists the typed login id before pausing; onMAMCreate reads it back through
        // getServerUrl when no other prefill exists.
        userPreferences.setServerUrl(mLoginIdEditText.getText());
        super.onMAMPause();
    }

    @Override
    public void onMAMResume() {
        super.onMAMResume();
        if (handleConfigChange(BaseActivity.ConfigEvent.DENSITY_LAYOUT)) {
            Log.i(TAG, "Recreating on resuming, due to config change.");
            recreate();
        }
    }

    @Override
    public void onMAMSaveInstanceState(Bundle outState) {
        // Saved under "username", the key onMAMCreate reads from savedInstanceState when the
        // intent has no "name" extra.
        String text = mLoginIdEditText.getText();
        outState.putString("username", text);
        super.onMAMSaveInstanceState(outState);
    }

    /**
     * Reads the "whitelistedDomains" restriction as a comma-separated list and trims each entry,
     * so "a.example, b.example" becomes ["a.example", "b.example"]. A missing or empty value sets
     * the field to null. The hint then asks for an email when a list exists, or for a username or
     * email otherwise.
     */
    public final void loadWhitelistedDomains() {
        final Bundle appRestrictions = restrictionsManager.getApplicationRestrictions();
        if (appRestrictions.containsKey("whitelistedDomains")) {
            final String whitelistedDomains = appRestrictions.getString("whitelistedDomains");
            if (!TextUtils.isEmpty(whitelistedDomains)) {
                LoginActivity.this.whitelistedDomains = Arrays.stream(whitelistedDomains.split(",")).map(String::trim).toArray(String[]::new);
            } else {
                LoginActivity.this.whitelistedDomains = null;
            }
        } else {
            LoginActivity.this.whitelistedDomains = null;
        }

        if (LoginActivity.this.whitelistedDomains != null && LoginActivity.this.whitelistedDomains.length > 0) {
            mLoginIdEditText.setInputHint(getString(R.string.email));
        } else {
            mLoginIdEditText.setInputHint(getString(R.string.username_or_email));
        }
    }

    /**
     * Each failure re-enables the login id. For a SAML login, an HTTP 404 cancels with the
     * original intent as result and closes the screen. Every other error, SAML or not, announces
     * the invalid username, lets loginIdInputHandler show it and hides the keyboard.
     */
    public final void onAccountDetailsError(final Throwable throwable) {
        setLoginIdFieldEnabled(true);
        if (isSamlLogin) {
            if (throwable instanceof HttpException && ((HttpException) throwable).code() == 404) {
                setResult(Activity.RESULT_CANCELED, getIntent());
                finish();
            } else {
                mLoginIdEditText.announceForAccessibility(getString(R.string.invalid_username));
                loginIdInputHandler.handleError(throwable);
                KeyboardUtil.hideKeyboardForActivity(LoginActivity.this);
            }
        } else {
            mLoginIdEditText.announceForAccessibility(getString(R.string.invalid_username));
            loginIdInputHandler.handleError(throwable);
            KeyboardUtil.hideKeyboardForActivity(LoginActivity.this);
        }
    }

    /**
     * Only the exact message "Account Details not available" sends the user back to the login id,
     * and a null message does not match. Any other failure re-enables the password field, enables
     * the button only if the current password still passes isValidPassword, reports the error and
     * hides the keyboard.
     */
    public final void onPasswordLoginError(final Throwable throwable) {
        if ("Account Details not available".equals(throwable.getMessage())) {
            mLoginIdEditText.showError();
            setLoginIdFieldEnabled(true);
        } else {
            setPasswordFieldEnabled(true);
            mLoginButton.setEnabled(isValidPassword(mPasswordEditText.getText()));
            mPasswordEditText.announceForAccessibility(getString(R.string.invalid_password));
            passwordInputHandler.handleError(throwable);
            KeyboardUtil.hideKeyboardForActivity(LoginActivity.this);
        }
    }

    /**
     * Requires at least PASSWORD_MIN_LENGTH characters, so "abcd" fails and "abcde" passes; null
     * fails through TextUtils.isEmpty.
     */
    public final boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= PASSWORD_MIN_LENGTH;
    }

    /**
     * A blank id is cleared and invalid, and any id containing a space is invalid. When a domain
     * list exists, its check replaces that result entirely, and a refusal shows a dialog. Any
     * invalid result also marks the text box with an error.
     */
    public final boolean validateLoginId() {
        boolean valid;
        if (mLoginIdEditText.getText().trim().isEmpty()) {
            valid = false;
            mLoginIdEditText.clearText();
        } else {
            valid = !mLoginIdEditText.getText().contains(" ");
        }
        if (whitelistedDomains != null && whitelistedDomains.length > 0) {
            final String loginId = mLoginIdEditText.getText();
            boolean validEmail = !TextUtils.isEmpty(loginId) && Patterns.EMAIL_ADDRESS.matcher(loginId).matches();
            if (validEmail) {
                // Joining the entries that pass the predicate gives a non-empty string only if at
                // least one non-empty entry passed.
                validEmail = !TextUtils.isEmpty(Arrays.stream(whitelistedDomains).filter(new LoginIdDomainPredicate(this)).collect(Collectors.joining()));
            }

            if (!validEmail) {
                DialogHelper.showOkDialog(this, getString(R.string.domain_authorisation_failed), getString(R.string.whitelisted_domain_names_not_authorized_warning));
            }
            valid = validEmail;
        }

        if (!valid) {
            mLoginIdEditText.showError();
        }

        return valid;
    }

    /**
     * Disables the button first, so a second tap cannot send another request while this one runs.
     */
    public final void loginWithPassword() {
        mLoginButton.setEnabled(false);
        final String password = mPasswordEditText.getText();
        subscribeToLogin(accountService.updateAccount(username, password, accountDetails));
    }

    /**
     * A new LoginPresenter is built for each attempt with the current accountDetails.
     * PasswordLoadedConsumer runs on subscribe and LoginProgressShowRunnable after success or
     * error. The result goes to UserInfoConsumer with the presenter, and any error goes to
     * onPasswordLoginError.
     */
    public final void subscribeToLogin(Observable<UserInfo> login) {
        LoginPresenter presenter = new LoginPresenter(this, accountService, userPreferences, this,
                accountDetails);
        disposables.add(
                login.compose(SchedulerTransformer.INSTANCE)
                        .doOnSubscribe(new PasswordLoadedConsumer(this))
                        .doAfterTerminate(new LoginProgressShowRunnable(this))
                        .subscribe(new UserInfoConsumer(this, presenter), error -> onPasswordLoginError((Throwable) error))
        );
    }

    @Override
    public void hideLoader() {
        // Only a "login" extra of 10 is handled: it logs the restricted-meeting OK event when
        // relevant, returns RESULT_OK with the original intent and closes. Any other value,
        // including the default 0 when the extra is absent, only shows a toast, and the screen
        // stays open.
        switch (getIntent().getIntExtra("login", 0)) {
            case 10:
                if (isRestrictedMeeting) {
                    if (isInviteeOnly) {
                        Analytics.trackEvent("restrictedMeetingInviteeSignInOk");
                    } else {
                        Analytics.trackEvent("restrictedMeetingCompanySignInOk");
                    }
                }
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            default:
                Toast.makeText(this, "Unhandled login code = " + getIntent().getIntExtra("login", 0), Toast.LENGTH_SHORT).show();
        }
    }

    public final void onAccountDetailsLoaded(AccountDetails accountDetails) {
        Analytics.trackEvent("Entered email address");
        // Stored before branching so loginWithPassword can send it; ordinals other than 0 and 1
        // get only this assignment and the analytics event.
        LoginActivity.this.accountDetails = accountDetails;
        // Ordinal 1 continues in the browser at the identity provider, ordinal 0 asks for a password.
        switch (accountDetails.getSecurityProfile().getAuthenticationType().ordinal()) {
            case 1:
                mLoginIdEditText.setValidationIcon(1);
                String ssoUrl = accountDetails.getIdpLoginURL();
                KeyboardUtil.hideKeyboardForActivity(LoginActivity.this);
                // A missing identity-provider URL marks the login id as failed instead of opening
                // a browser.
                if (ssoUrl == null) {
                    mLoginIdEditText.showError();
                    break;
                }
                UiUtils.startActivitySafely(LoginActivity.this, new Intent(Intent.ACTION_VIEW, Uri.parse(ssoUrl)), getResources().getString(R.string.browserNotFound), false);
                break;
            case 0:
                mLoginIdEditText.setValidationIcon(1);
                setPasswordFieldEnabled(true);
                break;
        }
    }

    /**
     * Copies the typed id into username as well, so the later password login sends the same id.
     * LoginIdLoadedConsumer runs on subscribe and LoginProgressHideRunnable after completion or
     * error. Success goes to AccountDetailsConsumer and failure to LoginErrorConsumer.
     */
    public final void fetchAccountDetails() {
        String loginId = username = mLoginIdEditText.getText();
        disposables.add(
                accountService.getAccountDetailsById(loginId).compose(SchedulerTransformer.INSTANCE)
                        .doOnSubscribe(new LoginIdLoadedConsumer(this))
                        .doAfterTerminate(new LoginProgressHideRunnable(this))
                        .subscribe(new AccountDetailsConsumer(this), new LoginErrorConsumer(this))
        );
    }


}
