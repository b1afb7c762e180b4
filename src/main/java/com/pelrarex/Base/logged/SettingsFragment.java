/*
 * Drives the account settings screen: the profile name (read-only or editable), the
 * meeting-notification and huddle switches, calendar connection and revocation on a two-page
 * ViewSwitcher, help, preferences and sign-out. Dependencies arrive in onStateChanged and the host
 * callbacks in onAttach, and both must be in place before onCreateView, which already queries
 * userSession. Choosing a calendar launches an auth activity and registers a local receiver; on
 * success the UI is refreshed, the host is told through refreshSettings, and handleBack returns to
 * the settings page. Signed-in and guest users are split throughout by userSession.isAdmin(), and
 * guests lose the calendar, huddle and logout sections.
 */
package com.pelrarex.Base.logged;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionsManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.CalendarInfo;
import com.pelrarex.Base.calendar.RevokeDialog;
import com.pelrarex.Base.calendar.util.CalendarType;
import com.pelrarex.Base.calendar.util.GoogleAuthHandleActivity;
import com.pelrarex.Base.calendar.util.OutlookAuthHandleActivity;
import com.pelrarex.Base.rest.model.user.UserProfile;
import com.pelrarex.Base.services.model.AccountFeatures;
import com.pelrarex.Base.services.model.UserInfo;
import com.pelrarex.Base.util.help.HelpFragment;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;
import com.pelrarex.Base.util.preferences.PreferenceFragment;
import com.pelrarex.Base.view.RobotoSwitch;
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

import app.CalendarRestrictionReader;
import app.TimeOfDayBackgroundFragment;
import app.actionmenu.CalendarOptionsUpdater;
import app.actionmenu.HuddleQuickToggleListener;
import app.actionmenu.OutlookCalendarErrorHandler;
import app.actionmenu.PreferenceOpenHandler;
import app.actionmenu.RevokedLogger;
import app.actionmenu.SettingsRefreshAction;
import app.actionmenu.SettingsRefreshHandler;
import app.actionmenu.SettingsTextWatcher;
import app.actionmenu.ShowHelpConsumer;
import app.error.ActivityErrorAlert;
import app.calendar.auth.handlers.CalendarUtils;
import app.calendar.auth.handlers.MsalAccountManager;
import app.branding.UserPreferences;
import app.alerts.DateFormats;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.huddle.beacon.QuickSetupListener;
import app.login.LogoutManager;
import app.meeting2.AccountApi;
import app.meeting2.GoogleCalendarApi;
import app.util.DialogHelper;
import app.util.KeyboardUtil;
import app.util.NetworkUtils;
import app.util.SchedulerTransformer2;
import app.analytics.Analytics;
import app.meeting.UiUtils;
import app.util.text.TextHelper;

import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onRevokeConfirmed is the RevokeDialog listener callback and is also called directly by the
 * dark-mode confirm dialog in revokeAccess.
 */
public class SettingsFragment extends TimeOfDayBackgroundFragment implements RevokeDialog.RevokeDialogListener {

    public static final String TAG = SettingsFragment.class.getSimpleName();
    /**
     * getProfileName reassigns this for signed-in users; the save handler copies email, phone and
     * company from it.
     */
    public UserProfile userProfile;
    /**
     * Obtained in onViewCreated and passed to both restriction reads, the initial one and the one
     * in restrictionsReceiver.
     */
    public RestrictionsManager restrictionsManager;
    /**
     * These three flags are read by CalendarOptionAdapter.getView. A false flag draws its row at
     * half alpha and disabled, and all three start false.
     */
    public boolean isAppCalendarEnabled = false;
    public boolean isOutlookCalendarEnabled = false;
    public boolean isGoogleCalendarEnabled = false;

    public GoogleCalendarApi googleAuthClient;

    public UserPreferences dataManager;
    public AccountApi userSession;

    public LogoutManager accountManager;

    public ActivityErrorAlert appPreferences;

    public CalendarRestrictionReader restrictionsHandler;

    /**
     * Loaded from dataManager in onViewCreated; the notifications listener mutates this same
     * object and writes it back.
     */
    public UserSettings userSettings;
    /**
     * Assigned in onAttach only when the context implements CalendarActions.
     */
    public CalendarActions hostCallback;
    public QuickSetupListener parentListener;
    public HelpFragment helpFragment;
    public PreferenceFragment preferenceFragment;

    /**
     * refreshSettings is called after a calendar is connected or revoked; handleBackPressed is the
     * last step of handleBack and the close icon's action.
     */
    public static interface CalendarActions {
        void refreshSettings();

        /**
         * Handles a back press on behalf of the settings screen.
         *
         * @return true if the back press was consumed
         */
        boolean handleBackPressed();
    }

    /**
     * The cast requires module to be an AppComponentHolder and the built component a
     * JoinComponentImpl, otherwise a ClassCastException is thrown. Each field is then taken from a
     * provider on that component graph.
     */
    @Override
    public void onStateChanged(MeetingModuleB module) {
        FragmentActivity activity = getActivity();
        JoinComponentImpl component =
            (JoinComponentImpl) ((AppComponentHolder) module).buildActivityComponent(activity);

        dataManager = component.scheduleComponent.apiComponent.meetingComponent.configStore.get();
        accountManager = component.logoutManager.get();
        googleAuthClient = component.scheduleComponent.googleRepository.get();
        userSession = component.scheduleComponent.userRepository.get();
        appPreferences = component.eventErrorHandler.get();
        restrictionsHandler =
            component.scheduleComponent.apiComponent.meetingComponent.callSettings.get();
    }

    @Bind(R.id.calendar_add)
    public View mCalAddView;
    @Bind(R.id.calendar_sel)
    public View mCalendarSelView;
    @Bind(R.id.calendar_sel_type)
    public TextView mCalendarType;
    @Bind(R.id.calendar_sel_email)
    public TextView mCalEmails;
    @Bind(R.id.cal_options)
    public ListView nCalOptionsList;
    @Bind(R.id.huddleDisabled)
    public TextView mHuddleDisabled;
    @Bind(R.id.huddleParent)
    public LinearLayout mHuddleParent;
    @Bind(R.id.calendar_view)
    public View mCalendarView;
    @Bind(R.id.help)
    public View mHelpView;
    @Bind(R.id.preference)
    public View mPreferenceView;

    @Bind(R.id.cal_title)
    public View mCalViewTitle;
    @Bind(R.id.close_settings)
    public View mCloseIcon;
    @Bind(R.id.notifications)
    public RobotoSwitch mMeetingNotifications;
    @Bind(R.id.settings_switcher)
    public ViewSwitcher mSettingsSwitcher;
    @Bind(R.id.huddleQuick)
    public RobotoSwitch mHuddleQuick;
    @Bind(R.id.calenderParent)
    public LinearLayout mCalenderParent;
    @Bind(R.id.logoutParent)
    public LinearLayout mLogoutParent;
    @Bind(R.id.save_option)
    public View mSaveButton;
    @Bind(R.id.profileNameReadOnly)
    public TextView mProfileNameReadOnly;
    @Bind(R.id.profileName)
    public EditText mProfileNameEditable;
    @Bind(R.id.layoutProfileName)
    public LinearLayout layoutProfileName;
    @Bind(R.id.huddleSubText)
    public TextView mHuddleSubText;

    public ProgressDialog progressDialog;
    public boolean isUpdating;

    public final void updateSaveButton() {
        // INVISIBLE rather than GONE keeps the button's space in the layout while hidden.
        mSaveButton.setVisibility(hasNameChanged() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Signed-in users get the current user's profile full name, or "" when there is no user or no
     * profile. Guests get the locally stored display name. As a side effect, userProfile is
     * refreshed, which the save handler relies on.
     */
    public final String getProfileName() {
        String fullName;
        // Set the name based on the type of user guest/signed in
        if (userSession.isAdmin()) {
            UserInfo info = userSession.getCurrentUser();
            if (info == null) {
                return "";
            }
            userProfile = info.getUserProfile();
            fullName = userProfile != null ? userProfile.getFullName() : "";
        } else {
            fullName = dataManager.getDisplayName();
        }
        return fullName;
    }

    public final void clearNameFocus() {
        // hideKeyboardForActivity hands back a view. When it is an EditText, turning focusability
        // off clears its focus, and re-enabling touch focus lets a later tap focus it again.
        View view = KeyboardUtil.hideKeyboardForActivity(getActivity());
        if (view instanceof EditText) {
            view.setFocusable(false);
            view.setFocusableInTouchMode(true);
        }
    }

    /**
     * Registered in onViewCreated for ACTION_APPLICATION_RESTRICTIONS_CHANGED and unregistered in
     * onDestroyView. Each broadcast re-reads the calendar restrictions with a fresh
     * CalendarOptionsUpdater.
     */
    public BroadcastReceiver restrictionsReceiver = new MAMBroadcastReceiver() {
        @Override
        public void onMAMReceive(Context mamContext, Intent mamIntent) {
            restrictionsHandler
                    .readCalendarRestrictions(restrictionsManager, getActivity(), new CalendarOptionsUpdater(SettingsFragment.this));
        }
    };

    /**
     * Registered on the local broadcast manager by onCalOptionsSelect before the Outlook auth
     * activity starts. Intents with no action are ignored, and any action other than the two
     * handled falls through the switch unchanged.
     */
    public BroadcastReceiver outlookResultReceiver = new MAMBroadcastReceiver() {
        @Override
        public void onMAMReceive(Context mamContext, Intent mamIntent) {
            String action;
            if (mamIntent == null || (action = mamIntent.getAction()) == null) {
                return;
            }
            // Results arriving after the fragment is removed are only logged, because getString
            // and getActivity need an attached fragment.
            if (isAdded() && !isDetached()) {
                switch (action) {
                    case "action_success":
                        // The order is update the calendar rows, let the host refresh, then leave
                        // the picker page so the user sees the connected calendar.
                        updateCalendarUi();
                        hostCallback.refreshSettings();
                        handleBack();
                        break;
                    case "action_failure":
                        DialogHelper.showOkDialog(getActivity(), getString(R.string.cal_failed),
                            getString(R.string.cal_outlook_error, getString(R.string.app_name)));
                        break;
                }
            } else {
                Log.i(TAG, "Ignoring the UI update as the fragment is found detached.");
            }
        }
    };

    /**
     * Behaves the same as outlookResultReceiver but for the Google auth activity; only the failure
     * message string differs.
     */
    public BroadcastReceiver googleResultReceiver = new MAMBroadcastReceiver() {
        @Override
        public void onMAMReceive(Context mamContext, Intent mamIntent) {
            String action;
            if (mamIntent == null || (action = mamIntent.getAction()) == null) {
                return;
            }
            if (isAdded() && !isDetached()) {
                switch (action) {
                    case "action_success":
                        updateCalendarUi();
                        hostCallback.refreshSettings();
                        handleBack();
                        break;
                    case "action_failure":
                        DialogHelper.showOkDialog(getActivity(), getString(R.string.cal_failed),
                            getString(R.string.cal_google_error, getString(R.string.app_name)));
                        break;
                }
            } else {
                Log.i(TAG, "Ignoring the UI update as the fragment is found detached.");
            }
        }
    };

    /**
     * Only the two revoke paths in onRevokeConfirmed assign this, so a second revoke replaces the
     * reference. onDestroyView disposes whatever it holds.
     */
    public io.reactivex.rxjava3.disposables.Disposable subscription;

    /**
     * @return boolean, based on whether the call is consumed by the parent views or not
     */
    public boolean handleBack() {
        // Back presses are tried in order: calendar picker page, help fragment, preference
        // fragment, then the host. The first that consumes the press returns true.
        int childToDisplay = mSettingsSwitcher.getDisplayedChild();
        TextHelper.logInfoConcat("page :", childToDisplay, TAG);
        if (childToDisplay == 1) {
            // Go back from the calendar picker to the settings page
            mSettingsSwitcher.setInAnimation(getActivity(), R.anim.left_in_short);
            mSettingsSwitcher.setOutAnimation(getActivity(), R.anim.right_out_short);
            mSettingsSwitcher.setDisplayedChild(0);
            mSettingsSwitcher.announceForAccessibility(getString(R.string.screen_calendar));
            return true;
        }
        // Check if help view is drawn
        if (helpFragment != null) {
            // sub fragment handling
            if (helpFragment.handleBackToHelp()) {
                // handleBackToHelp gets the first chance so navigation inside help is undone
                // before help itself closes.
                return true;
            } else if (helpFragment.isAdded() && getActivity() != null) {
                // In dark mode for a signed-in user, help is not closed here and the press falls
                // through to the preference check and the host.
                if (!DateFormats.isDarkMode(getActivity()) || !userSession.isAdmin()) {
                    helpFragment.closeHelp();
                    return true;
                }
            }
        }

        // Check if preference fragment is drawn
        if (preferenceFragment != null && preferenceFragment.isAdded() && getActivity() != null) {
            if (!DateFormats.isDarkMode(getActivity()) || !userSession.isAdmin()) {
                preferenceFragment.closePreference();
                return true;
            }
        }
        // Call to host callback to handle back and return based on whether the call is consumed
        return hostCallback.handleBackPressed();
    }

    /**
     * The result is always {"Source":"Settings"}; a JSONException is only printed, and the object
     * is still returned.
     */
    public final JSONObject createAnalyticsProperties() {
        //Pass source = Settings as event property
        JSONObject props = new JSONObject();
        try {
            props.put("Source", "Settings");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return props;
    }

    /**
     * Sets the layout and calendar colors based on current theme
     */
    public void updateCalendarColors() {
        // Dark mode gives the options list settings_background, makes the calendar view and its
        // title transparent, and hides the close icon while keeping its space. Light mode uses
        // white_80, col_efeff4 and white_90 and shows the icon.
        boolean isDarkMode = DateFormats.isDarkMode(getActivity());
        nCalOptionsList.setBackgroundColor(DateFormats
            .getColor(getActivity(), isDarkMode ? R.color.settings_background : R.color.white_80));
        mCalendarView.setBackgroundColor(DateFormats
            .getColor(getActivity(), isDarkMode ? R.color.transparent : R.color.col_efeff4));
        mCalViewTitle.setBackgroundColor(DateFormats
            .getColor(getActivity(), isDarkMode ? R.color.transparent : R.color.white_90));
        mCloseIcon.setVisibility(isDarkMode ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Adds calendar onClick listener
     */
    @OnItemClick(R.id.cal_options)
    public void onCalOptionsSelect(int position) {
        // Guests never get an adapter, since onViewCreated sets it only for signed-in users, so a
        // call then does nothing.
        if (nCalOptionsList != null && nCalOptionsList.getAdapter() != null) {
            CalendarOptionAdapter adapter = (CalendarOptionAdapter) nCalOptionsList.getAdapter();
            CalendarOption option = adapter.getItem(position);
            // The branch is chosen by the option's icon id, not its position. With the list built
            // in onViewCreated, position 0 is Outlook, 1 is Google and 2 is the app calendar.
            switch (option.iconResId) {
                case R.drawable.cal_app_option:
                    Analytics.trackEventWithProperties("Tapped Native Calendar",
                        createAnalyticsProperties());
                    // A true result finishes the connection at once with the same three steps as
                    // the broadcast receivers. onRequestPermissionsResult repeats them when
                    // CalendarUtils.handleCalendarPermissionResult returns true.
                    if (CalendarUtils.requestNativeCalendar(getActivity(), dataManager)) {
                        updateCalendarUi();
                        hostCallback.refreshSettings();
                        handleBack();
                    }
                    break;
                case R.drawable.cal_google_option:
                    Analytics.trackEventWithProperties("Tapped Google Calendar",
                        createAnalyticsProperties());
                    // Without a network, no auth activity is launched and no receiver is
                    // registered.
                    if (NetworkUtils.checkNetworkAvailable(getActivity())) {
                        Intent intent = new Intent(getActivity(), GoogleAuthHandleActivity.class);
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("action_failure");
                        intentFilter.addAction("action_success");
                        // Unregistering first means repeated taps leave only one registration of
                        // the receiver; the auth activity reports back through it.
                        LocalBroadcastManager.getInstance(getActivity())
                            .unregisterReceiver(googleResultReceiver);
                        LocalBroadcastManager.getInstance(getActivity())
                            .registerReceiver(googleResultReceiver, intentFilter);
                        startActivity(intent);
                    }
                    break;
                case R.drawable.cal_outlook_option:
                    Analytics.trackEventWithProperties("Tapped O365 Calendar", createAnalyticsProperties());
                    if (NetworkUtils.checkNetworkAvailable(getActivity())) {
                        Intent intent = new Intent(getActivity(), OutlookAuthHandleActivity.class);
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("action_failure");
                        intentFilter.addAction("action_success");
                        LocalBroadcastManager.getInstance(getActivity())
                            .unregisterReceiver(outlookResultReceiver);
                        LocalBroadcastManager.getInstance(getActivity())
                            .registerReceiver(outlookResultReceiver, intentFilter);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * The stored calendar info is cleared as well as the rows swapped, so an unusable connection
     * is forgotten. It is used for an unauthorized Google state and a missing calendar permission.
     */
    public final void showAddCalendar() {
        dataManager.clearUserInfo();
        mCalAddView.setVisibility(View.VISIBLE);
        mCalendarSelView.setVisibility(View.GONE);
    }

    /**
     * Any typed edit is discarded. Both views get the name from getProfileName, and the screen
     * returns to read-only mode.
     */
    public final void resetProfileName() {
        mProfileNameEditable.setVisibility(View.GONE);
        layoutProfileName.setVisibility(View.VISIBLE);
        String fullName = getProfileName();
        mProfileNameEditable.setText(fullName);
        mProfileNameReadOnly.setText(fullName);
        clearNameFocus();
    }

    /**
     * Revoke initiation on click listener
     */

    @OnClick(R.id.calendar_sel)
    public void revokeAccess() {
        Analytics.trackEvent("Tapped Calendar for Revoke option");
        if (DateFormats.isDarkMode(getActivity())) {
            DialogHelper.showConfirmDialog(getActivity(),
                null, getString(R.string.cal_revoke), getString(R.string.revoke), getString(R.string.cancel),
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onAction() {
                        onRevokeConfirmed();
                    }

                    @Override
                    public void onExtra() {
                        // not used
                    }

                    @Override
                    public void onCancel() {
                        // do nothing
                    }

                    @Override
                    public void onDismiss() {
                        // not used
                    }
                });

        } else {
            revokeDialog = new RevokeDialog();
            revokeDialog.show(getChildFragmentManager(), RevokeDialog.TAG);
        }
    }

    public final void updateCalendarUi() {
        // When the fragment is not visible, the call changes nothing.
        if (isVisible()) {
            // The cal_name entries are used by index: 0 Outlook, 1 Google, 2 the app calendar.
            String[] calNames = getResources().getStringArray(R.array.cal_name);
            CalendarInfo calendarInfo = dataManager.getCalendarInfo();
            if (calendarInfo != null && calendarInfo.getCalendarType() != CalendarType.NONE) {
                mCalAddView.setVisibility(View.GONE);
                mCalendarSelView.setVisibility(View.VISIBLE);
                switch (calendarInfo.getCalendarType()) {
                    case OUTLOOK:
                        mCalendarType.setText(calNames[0]);
                        mCalendarType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cal_outlook_ic, 0, 0, 0);
                        mCalEmails.setVisibility(View.VISIBLE);
                        mCalEmails.setText(calendarInfo.getAccountName());
                        break;
                    case GOOGLE:
                        try {
                            String authState = calendarInfo.getAuthState();
                            // Google counts as connected only when a stored auth state exists,
                            // deserializes, and reports isAuthorized. A malformed state throws
                            // JSONException, which the catch below turns into showAddCalendar.
                            if (authState != null && net.openid.appauth.AuthState.jsonDeserialize(authState).isAuthorized()) {
                                mCalendarType.setText(calNames[1]);
                                mCalendarType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cal_google_ic, 0, 0, 0);
                                mCalEmails.setVisibility(View.VISIBLE);
                                mCalEmails.setText(calendarInfo.getAccountName());
                            } else {
                                // Show account selection for google
                                showAddCalendar();
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                            // Show account selection for google
                            showAddCalendar();
                        }
                        break;
                    case NATIVE:
                        // The app calendar counts as connected only while READ_CALENDAR is
                        // granted; if the permission was withdrawn, the stored choice is cleared.
                        boolean calendarsPermitted = RuntimePermissionHandler
                            .isPermissionGranted(getActivity(), Manifest.permission.READ_CALENDAR);
                        if (calendarsPermitted) {
                            mCalendarType.setText(calNames[2]);
                            mCalendarType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cal_app_ic, 0, 0, 0);
                            mCalEmails.setVisibility(View.GONE);

                        } else {
                            // Show account selection for app
                            showAddCalendar();
                        }
                        break;
                }
            } else {
                mCalAddView.setVisibility(View.VISIBLE);
                mCalendarSelView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When a RevokeDialog is showing, re-runs revokeAccess after a theme change so the prompt
     * matches the new theme: dark mode uses the confirm dialog, light mode a new RevokeDialog.
     */
    @Override
    public void onThemeChanged() {
        if (revokeDialog != null && revokeDialog.isAdded()) {
            revokeDialog.dismiss();
            revokeAccess();
        }
    }

    @Override
    public void onRevokeConfirmed() {
        // The info is read before clearUserInfo because clearing first would lose the calendar
        // type and auth state that decide the branch.
        CalendarInfo calendarInfo = dataManager.getCalendarInfo();
        dataManager.clearUserInfo();
        if (calendarInfo != null) {
            if (calendarInfo.getCalendarType() == CalendarType.GOOGLE && calendarInfo.getAuthState() != null) {
                Analytics.trackEvent("Tapped Revoke Access for Google Calendar");
                // doFinally runs SettingsRefreshAction whether the revoke completes or fails.
                // Success goes to RevokedLogger, and errors are only printed.
                io.reactivex.rxjava3.core.Completable revokeObservable = googleAuthClient.revokeToken(calendarInfo.getAuthState());
                subscription = revokeObservable.compose(SchedulerTransformer2.INSTANCE)
                    .doFinally(new SettingsRefreshAction(this))
                    .subscribe(RevokedLogger.instance, Throwable::printStackTrace);

            } else if (calendarInfo.getCalendarType() == CalendarType.OUTLOOK) {
                Analytics.trackEvent("Tapped Revoke Access for O365 Calendar");
                // The MSAL single is subscribed on the io scheduler; SettingsRefreshHandler
                // receives success and OutlookCalendarErrorHandler errors.
                subscription = MsalAccountManager.createSingle(getActivity())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .subscribe(new SettingsRefreshHandler(this), OutlookCalendarErrorHandler.instance);
            } else {
                Analytics.trackEvent("Tapped Revoke Access for Native Calendar");
                hostCallback.refreshSettings();
            }
        } else {
            Log.e(TAG, "Calendar info is null !!!, Unexpected entry");
        }
        // This runs immediately, before any asynchronous revoke finishes; with the info already
        // cleared, the add-calendar row shows.
        updateCalendarUi();
    }

    /**
     * Only the light-mode branch of revokeAccess assigns this; onThemeChanged uses it to tell
     * whether a RevokeDialog is up.
     */
    public RevokeDialog revokeDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity may implement neither interface, either, or both; each is cast only
        // when it matches.
        if (context instanceof QuickSetupListener) {
            parentListener = (QuickSetupListener) context;
        }
        if (context instanceof CalendarActions) {
            hostCallback = (CalendarActions) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mesettings, container, false);
        // Binding must happen before anything touches the @Bind fields; onViewCreated runs after
        // this and uses them all.
        ButterKnife.bind(this, view);
        progressDialog = DialogHelper.createProgressDialog(getActivity(), null, getString(R.string.updatingMessage));
        // Guests get a light status bar tinted with startColor; signed-in users keep the
        // activity's status bar.
        if (!userSession.isAdmin()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            Window window = getActivity().getWindow();
            Context activity = getActivity();
            window.setStatusBarColor(activity.getColor(R.color.startColor));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Only an active revoke subscription is disposed; SettingsRefreshAction and
        // SettingsRefreshHandler do not run once it is disposed.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        try {
            // Activity.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, for example when onViewCreated did not complete. The exception is
            // logged and teardown continues.
            getActivity().unregisterReceiver(restrictionsReceiver);
        } catch (Exception e) {
            Log.i(TAG, TextHelper.newBuilderWith("error in unregister receiver : ").append(e.getMessage()).toString());
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are routed in order: an attached help fragment takes all of them; otherwise
        // CalendarUtils checks for a calendar result; then request codes 7 or 9, then 1.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (helpFragment != null && helpFragment.isAdded()) {
            helpFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (CalendarUtils.handleCalendarPermissionResult(getActivity(), dataManager, requestCode)) {
            updateCalendarUi();
            hostCallback.refreshSettings();
            handleBack();
        } else if (requestCode == 7 || requestCode == 9) {
            // Only the first denied permission produces a dialog, and break stops the loop. For
            // example, grantResults of granted, denied, denied shows one dialog.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    // Android 10 (Q) and later use a different huddle error message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        DialogHelper.showOkDialog(getActivity(), getString(R.string.huddle_failed),
                            getString(R.string.huddle_permission_error_q));
                    } else {
                        DialogHelper
                            .showOkDialog(getActivity(), getString(R.string.huddle_failed), getString(R.string.huddle_permission_error));
                    }
                    break;
                }
            }
        } else if (requestCode == 1) {
            // When Android says a rationale should be shown, the dialog's enable action calls
            // onCalOptionsSelect(2), the app calendar row, which asks for the permission again.
            // Otherwise only an OK dialog appears.
            if (this.shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR)) {
                DialogHelper.showConfirmDialog(getActivity(), getString(R.string.cal_failed),
                    getString(R.string.cal_permission_error), getString(R.string.enable), getString(R.string.cancel),
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onAction() {
                            onCalOptionsSelect(2);
                        }

                        @Override
                        public void onExtra() {
                            // not used
                        }

                        @Override
                        public void onCancel() {
                            // not used
                        }

                        @Override
                        public void onDismiss() {
                            // not used
                        }
                    });
            } else {
                DialogHelper.showOkDialog(getActivity(), getString(R.string.cal_failed),
                    getString(R.string.cal_permission_error));

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //For guest users the notification button stays off
        if (!userSession.isAdmin()) {
            mMeetingNotifications.setChecked(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hiding the keyboard and dropping focus here keeps them from surviving the fragment going
        // to the background.
        clearNameFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackEvent("Opened Account settings");
        // userSettings is loaded once here, and the notifications and huddle listeners work on
        // this same instance.
        userSettings = dataManager.getUserSettings();
        //Settings Enabled for registered user
        if (userSession.isAdmin()) {
            mMeetingNotifications.setChecked(userSettings.isNotificationsEnabled());

            AccountFeatures accountFeatures = dataManager.getAccountFeatures();
            //showing huddle if features are enabled
            if (accountFeatures != null && accountFeatures.isHuddle()) {
                mHuddleParent.setVisibility(View.VISIBLE);
                // Huddle is usable only when DateFormats reports it available and has huddle info.
                // Otherwise the switch is disabled, the disabled note shows, and no toggle
                // listener is attached.
                boolean isEnabled = DateFormats.isHuddleAvailable(getActivity()) &&
                    DateFormats.getHuddleInfo(getActivity()) != null;
                mHuddleQuick.setEnabled(isEnabled);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    mHuddleSubText.setText(UiUtils.htmlToSpanned(getString(R.string.huddle_subtext_q)));
                } else {
                    mHuddleSubText.setText(UiUtils.htmlToSpanned(getString(R.string.huddle_subtext)));
                }

                mHuddleDisabled.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
                if (isEnabled) {
                    mHuddleQuick.setChecked(userSettings.isHuddleQuickEnabled());
                    mHuddleQuick.setOnCheckedChangeListener(new HuddleQuickToggleListener(this));
                }
            } else {
                mHuddleParent.setVisibility(View.GONE);
            }

            String[] calOptions = getResources().getStringArray(R.array.cal_options);
            // Icons pair with the cal_options strings by index, giving Outlook, Google, app.
            // onCalOptionsSelect(2) in the permission dialog depends on the app calendar being
            // third.
            int[] listIcon = {R.drawable.cal_outlook_option, R.drawable.cal_google_option,
                R.drawable.cal_app_option};
            ArrayList<CalendarOption> list = new ArrayList<CalendarOption>();
            // This assumes cal_options has at least three entries; fewer would throw
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < 3; i++) {
                CalendarOption option = new CalendarOption(calOptions[i], listIcon[i]);
                list.add(option);
            }
            CalendarOptionAdapter optionAdapter = new CalendarOptionAdapter(getActivity(), R.layout.view_cal_options,
                list);
            nCalOptionsList.setAdapter(optionAdapter);
            updateCalendarUi();
        } else {
            //HIDING SETTINGS FOR GUEST USER
            mHuddleParent.setVisibility(View.GONE);
            mCalenderParent.setVisibility(View.GONE);
            mLogoutParent.setVisibility(View.GONE);
        }
        // throttleFirst passes the first click in each 1000 ms window. For example, taps at 0, 400
        // and 1200 ms open help twice, at 0 and at 1200.
        com.jakewharton.rxbinding4.view.RxView.clicks(mHelpView).throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe(new ShowHelpConsumer(this));

        com.jakewharton.rxbinding4.view.RxView.clicks(mPreferenceView).throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe(new PreferenceOpenHandler(this));

        updateCalendarColors();
        // The watcher is added before the initial setText, so it also sees that first text change.
        this.mProfileNameEditable.addTextChangedListener(new SettingsTextWatcher(this));
        // initial set of user name.
        this.mProfileNameEditable.setText(getProfileName());
        this.mProfileNameReadOnly.setText(getProfileName());
        this.mProfileNameEditable.setVisibility(View.GONE);
        this.layoutProfileName.setVisibility(View.VISIBLE);
        // requireActivity throws IllegalStateException if the fragment is not attached.
        restrictionsManager = (RestrictionsManager) requireActivity().getSystemService(Context.RESTRICTIONS_SERVICE);
        // Restrictions are read once now, and the receiver registered next re-reads them whenever
        // they change.
        restrictionsHandler
            .readCalendarRestrictions(restrictionsManager, getActivity(), new CalendarOptionsUpdater(SettingsFragment.this));
        getActivity().registerReceiver(restrictionsReceiver, new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
    }

    public final boolean hasNameChanged() {
        // The comparison is exact and whitespace-sensitive, so "Ana " against a stored "Ana"
        // counts as changed. Calling getProfileName also refreshes userProfile.
        return !mProfileNameEditable.getText().toString().equals(getProfileName());
    }

    /**
     * Ui class to hold the calender info
     */
    public class CalendarOption {
        public String title;
        public int iconResId;

        public CalendarOption(String title, int iconResId) {
            this.title = title;
            this.iconResId = iconResId;
        }
    }

    /**
     * As an inner class, the adapter reads the fragment's three calendar enable flags each time a
     * row is drawn.
     */
    public class CalendarOptionAdapter extends ArrayAdapter<CalendarOption> {

        public Activity activity;
        public int layoutResId;

        public CalendarOptionAdapter(Activity act, int layoutResourceId, List<CalendarOption> objects) {
            super(act, layoutResourceId, objects);
            activity = act;
            layoutResId = layoutResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;

            // A recycled convertView is reused; a new row is inflated only when none is offered.
            if (row == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                row = inflater.inflate(layoutResId, parent, false);
            }
            CalendarOption item = (CalendarOption) getItem(position);
            if (item != null) {
                // The cast requires the root of view_cal_options to be a TextView.
                TextView text = (TextView) row;
                text.setText(item.title);
                text.setCompoundDrawablesWithIntrinsicBounds(item.iconResId, 0, 0, 0);
                // Titles are matched case-insensitively against string resources to pick the flag.
                // For example, with isOutlookCalendarEnabled false the Outlook row is drawn at
                // alpha 0.5 and disabled. A title matching none of the three keeps whatever alpha
                // and enabled state the row already has.
                if (item.title.equalsIgnoreCase(getString(R.string.calendar_outlook_use))) {
                    text.setAlpha(isOutlookCalendarEnabled ? 1.0f : 0.5f);
                    text.setEnabled(isOutlookCalendarEnabled);
                } else if (item.title.equalsIgnoreCase(getString(R.string.google_calendar))) {
                    text.setAlpha(isGoogleCalendarEnabled ? 1.0f : 0.5f);
                    text.setEnabled(isGoogleCalendarEnabled);
                } else if (item.title.equalsIgnoreCase(getString(R.string.calendar_app))) {
                    text.setAlpha(isAppCalendarEnabled ? 1.0f : 0.5f);
                    text.setEnabled(isAppCalendarEnabled);
                }
            }

            return row;
        }
    }
}
