/*
 * First-run screen where the user picks the native calendar, Google, Outlook, or skips.
 * onAppConfigUpdate must supply dataStore and authHelper before onMAMCreate, which labels the
 * buttons from the stored calendar type, applies managed restrictions through authHelper, and
 * registers restrictionsReceiver to reapply them when they change. The Google and Outlook results
 * arrive through calendarResultReceiver, which the generated binder registers locally: success
 * returns RESULT_OK and finishes, failure shows the error dialog. The native path and the
 * permission result go through CalendarUtils. Destroying the activity unregisters both receivers,
 * each in its own try block.
 */
package com.pelrarex.Base.calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.util.CalendarType;
import com.pelrarex.Base.util.TypeFace;
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

import app.CalendarRestrictionReader;
import app.OrientationAwareActivity;
import app.calendar.ButtonVisibilityFunction;
import app.calendar.FinishOnCancelListener;
import app.calendar.auth.handlers.CalendarUtils;
import app.util.DialogHelper;
import app.analytics.Analytics;
import app.meeting.TimeOfDayScheduler;
import app.meeting.UiUtils;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.branding.UserPreferences;
import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Intro wizard to allow the user to choose their calendar app
 */
public class CalendarFTXActivity extends OrientationAwareActivity {
    /**
     * Equals RESULT_CANCELED, which is what a caller gets whenever finish runs without setResult,
     * as on the native, skip and back paths.
     */
    @SuppressWarnings("unused")
    public static final int DEFAULT_RESULT = Activity.RESULT_CANCELED;

    /**
     * These fields are filled by the generated binder in ButterKnife.bind and nulled by its
     * unbind.
     */
    @Bind(R.id.use_cal_button)
    public Button mUseCalButton;
    @Bind(R.id.use_google_button)
    public Button mUseGoogleButt;
    @Bind(R.id.ftx_skip)
    public View mSkipButton;
    @Bind(R.id.use_outlook_button)
    public Button mUseOutlookButton;

    public UserPreferences dataStore;

    /**
     * Set in onMAMCreate before the first restrictions read; restrictionsReceiver also relies on
     * it.
     */
    public RestrictionsManager restrictionsManager;
    public CalendarRestrictionReader authHelper;

    /**
     * Fires on application-restriction changes and rereads them, so button visibility follows
     * managed configuration while the screen is open.
     */
    public BroadcastReceiver restrictionsReceiver = new MAMBroadcastReceiver() {
        @Override
        public void onMAMReceive(Context context, Intent intent) {
            // INTUNE: Restrictions changed, reread restrictions
            authHelper.readCalendarRestrictions(restrictionsManager,
                    CalendarFTXActivity.this,
                    new ButtonVisibilityFunction(CalendarFTXActivity.this));
        }
    };

    /**
     * Registered only by the binder's Google and Outlook handlers; a null intent or action, or any
     * other action, is ignored.
     */
    public BroadcastReceiver calendarResultReceiver = new MAMBroadcastReceiver() {
        @Override
        public void onMAMReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "action_success":
                        // Only successful Google or Outlook sign-in ends this screen with
                        // RESULT_OK.
                        CalendarFTXActivity.this.setResult(Activity.RESULT_OK);
                        CalendarFTXActivity.this.finish();
                        break;
                    case "action_failure":
                        // On failure the screen stays open behind the non-cancelable dialog.
                        showErrorDialog(getString(R.string.cal_failed),
                                UiUtils.htmlToSpanned(getString(R.string.calendar_sel_failure)));
                        break;
                }
            }
        }
    };


    @Override
    public void onAppConfigUpdate(MeetingModuleB meetingModule) {
        // meetingModule must be non-null here; unlike the splash screen there is no null guard.
        JoinComponentImpl component = (JoinComponentImpl) ((AppComponentHolder) meetingModule).buildActivityComponent(this);
        // accountSession and dataStore come from the same configStore provider.
        accountSession = component.scheduleComponent.apiComponent.meetingComponent.configStore.get();
        screenTracker = component.scheduleComponent.apiComponent.meetingComponent.screenTracker.get();
        dataStore = component.scheduleComponent.apiComponent.meetingComponent.configStore.get();
        authHelper = component.scheduleComponent.apiComponent.meetingComponent.callSettings.get();
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setWindowBackgroundResources(true, TimeOfDayScheduler.dayBackgrounds);
        setContentView(R.layout.activity_cal_ftx);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        // Default labels are set first and replaced below when a calendar is already chosen.
        mUseGoogleButt.setText(getString(R.string.calendar_google_use));
        mUseCalButton.setText(getString(R.string.calendar_app_use));
        mSkipButton.setVisibility(View.VISIBLE);

        // A stored Google type relabels the Google button to continue; NATIVE relabels the native
        // button. Either one hides skip with INVISIBLE, which keeps its layout space. Any other
        // type keeps the defaults.
        if ((dataStore.getCalendarInfo() != null)) {
            CalendarType calendarType = dataStore.getCalendarInfo().getCalendarType();
            if (calendarType == CalendarType.GOOGLE) {
                mUseGoogleButt.setText(getString(R.string.calendar_google_continue));
                mSkipButton.setVisibility(View.INVISIBLE);
                Log.i(BaseActivity.TAG, "Continue using the google calendar indication");
            } else if (calendarType == CalendarType.NATIVE) {
                mUseCalButton.setText(getString(R.string.calendar_app_continue));
                mSkipButton.setVisibility(View.INVISIBLE);
                Log.i(BaseActivity.TAG, "Continue using the native calendar indication");
            }
        }

        // Track FTX display
        Analytics.trackEvent("Displaying Calendar FTUX");

        // Fetched before the first restrictions read, because both this call and
        // restrictionsReceiver pass it to authHelper.
        restrictionsManager = (RestrictionsManager) getSystemService(Context.RESTRICTIONS_SERVICE);
        authHelper.readCalendarRestrictions(restrictionsManager,
                this,
                new ButtonVisibilityFunction(this));
        // This receiver is registered on the context for a system broadcast, unlike the local
        // calendarResultReceiver, so onMAMDestroy unregisters the two separately.
        registerReceiver(restrictionsReceiver,
                new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
    }

    @Override
    public void onMAMDestroy() {
        // Remove broadcast receiver
        try {
            // Each unregister has its own try, so a failure in one still lets the other run and
            // super.onMAMDestroy is reached.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(calendarResultReceiver);
        } catch (Exception e) {
            Log.i(BaseActivity.TAG, e.getMessage());
        }

        // Unregister receiver
        try {
            unregisterReceiver(restrictionsReceiver);
        } catch (Exception e) {
            Log.i(BaseActivity.TAG, "error in unregister receiver : " + e.getMessage());
        }

        super.onMAMDestroy();
    }

    @Override
    public void onBackPressed() {
        // With Google or NATIVE already stored, back leaves the user info as is; with any other
        // type or no stored calendar, user info is cleared first.
        if ((dataStore.getCalendarInfo() != null)) {
            CalendarType calendarType = dataStore.getCalendarInfo().getCalendarType();
            if (calendarType == CalendarType.GOOGLE || calendarType == CalendarType.NATIVE) {
                Log.i(BaseActivity.TAG, "Continue using the google calendar");
                super.onBackPressed();
                return;
            }
            dataStore.clearUserInfo();
            super.onBackPressed();
        } else {
            dataStore.clearUserInfo();
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A handled result finishes the screen. If the platform says to explain READ_CALENDAR, a
        // retry dialog is offered. Otherwise only an alert is shown.
        if (CalendarUtils.handleCalendarPermissionResult(this, dataStore, requestCode)) {
            finish();
        } else if (shouldShowRequestPermissionRationale("android.permission.READ_CALENDAR")) {
            // Explain why the permission is needed and let the user retry
            DialogHelper.showConfirmDialog(this, getString(R.string.cal_failed),
                    getString(R.string.cal_permission_error),
                    getString(R.string.enable), getString(R.string.cancel),
                    new DialogHelper.DialogListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming calls useAppCal again, restarting the native calendar
                            // flow; cancelling finishes the screen.
                            CalendarFTXActivity.this.useAppCal();
                        }

                        @Override
                        public void onCancel() {
                            CalendarFTXActivity.this.finish();
                        }

                        @Override
                        public void onNeutral() {}

                        @Override
                        public void onDismiss() {}
                    });
        } else {
            DialogHelper.showAlertDialog(this, getString(R.string.cal_failed),
                    getString(R.string.cal_permission_error), true);
        }
    }

    @OnClick(R.id.use_cal_button)
    public void useAppCal() {
        Analytics.trackEventWithProperties("Tapped Native Calendar", buildTrackingPayload());
        // A true result finishes the screen at once; false clears user info and leaves the screen
        // open for another choice.
        if (CalendarUtils.requestNativeCalendar(this, dataStore)) {
            finish();
        } else {
            dataStore.clearUserInfo();
        }
    }

    public final void showErrorDialog(String title, Spanned message) {
        // The builder starts with an empty message, which setMessage below replaces with the
        // spanned text.
        AlertDialog.Builder builder = DialogHelper.createTitledBuilder(this, title, "");
        // Non-cancelable, so the dialog goes away only through the OK button and its
        // FinishOnCancelListener.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), new FinishOnCancelListener(this));
        AlertDialog dialog = builder.create();
        DialogHelper.attachShowListener(this, dialog);
        // show must come first, because the dialog's message view is created only when the dialog
        // is shown.
        dialog.show();
        TextView messageTextView = dialog.findViewById(android.R.id.message);
        messageTextView.setTypeface(TypeFace.loadTypeface(this, TypeFace.RobotoType.REGULAR));
    }

    /**
     * Builds the common analytics properties for the calendar selection events.
     *
     * @return a JSON object with the analytics payload filled in.
     */
    public final JSONObject buildTrackingPayload() {
        // A new object on every call, so properties one event adds do not leak into another.
        JSONObject trackingPayload = new JSONObject();
        try {
            // Common properties
            trackingPayload.put("Source", "FTUX");
        } catch (JSONException je) {
            // On failure the object is returned without the "Source" property.
            je.printStackTrace();
        }
        return trackingPayload;
    }
}
