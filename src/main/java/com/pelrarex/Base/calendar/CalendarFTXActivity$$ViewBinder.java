/*
 * Wires the calendar intro layout to a CalendarFTXActivity. It finds each required view by id,
 * stores four of them in the activity's fields, and attaches debounced click handlers. The native
 * button calls useAppCal. The Google and Outlook buttons clear the stored user info and, when the
 * network is up, register calendarResultReceiver with LocalBroadcastManager for "action_success"
 * and "action_failure" before starting the matching auth activity, so the activity hears the
 * outcome. Skip clears the user info and shows the activity's error dialog. unbind nulls the four
 * stored fields.
 */
package com.pelrarex.Base.calendar;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.util.CalendarType;
import com.pelrarex.Base.calendar.util.GoogleAuthHandleActivity;
import com.pelrarex.Base.calendar.util.OutlookAuthHandleActivity;

import app.util.NetworkUtils;
import app.analytics.Analytics;
import app.meeting.UiUtils;

public class CalendarFTXActivity$$ViewBinder<T extends CalendarFTXActivity> implements ButterKnife.ViewBinder<T> {
    public CalendarFTXActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Header, info and image views are only checked to exist; they are held in locals and
        // never stored on the target.
        TextView mFtxHeader = finder.castView(finder.findRequiredView(source, R.id.ftx_header,
                "field 'mFtxHeader'"), R.id.ftx_header, "field 'mFtxHeader'");
        TextView mFtxInfo = finder.castView(finder.findRequiredView(source, R.id.ftx_info,
                "field 'mFtxInfo'"), R.id.ftx_info, "field 'mFtxInfo'");
        // findRequiredView fails with this description when the id is absent from the layout, so
        // the text names both the field and the click method.
        View useCalButton = finder.findRequiredView(source, R.id.use_cal_button, "field 'mUseCalButton' and method 'useAppCal'");
        target.mUseCalButton = finder.castView(useCalButton, R.id.use_cal_button, "field 'mUseCalButton'");
        // DebouncingOnClickListener ignores rapid repeat taps, so useAppCal is not run twice for
        // one double tap.
        useCalButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.useAppCal();
            }
        });
        View useGoogleButton = finder.findRequiredView(source, R.id.use_google_button, "field \'mUseGoogleButt\' and method \'useGoogleCal\'");
        target.mUseGoogleButt = finder.castView(useGoogleButton, R.id.use_google_button, "field 'mUseGoogleButt'");
        useGoogleButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                CalendarFTXActivity activity = target;

                // With no stored calendar, or a stored type other than Google, a fresh Google
                // sign-in starts; if Google is already chosen, the screen just finishes and keeps
                // it.
                if (activity.dataStore.getCalendarInfo() == null || activity.dataStore.getCalendarInfo().getCalendarType() != CalendarType.GOOGLE) {
                    Analytics.trackEventWithProperties("Tapped Google Calendar", activity.buildTrackingPayload());
                    // User info is cleared before the network check, so with no network it is
                    // cleared and nothing else happens.
                    activity.dataStore.clearUserInfo();
                    if (NetworkUtils.checkNetworkAvailable(activity)) {
                        Intent googleCal = new Intent(activity, GoogleAuthHandleActivity.class);

                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("action_failure");
                        intentFilter.addAction("action_success");
                        // Unregistering first keeps a repeated tap from adding the same receiver
                        // twice; LocalBroadcastManager ignores a receiver it does not hold.
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).unregisterReceiver(activity.calendarResultReceiver);
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).registerReceiver(activity.calendarResultReceiver, intentFilter);

                        activity.startActivity(googleCal);
                    }
                } else {
                    Log.i(BaseActivity.TAG, "Continue using the google calendar");
                    activity.finish();
                }
            }
        });
        ImageView mFtxImage = finder.castView(finder.findRequiredView(source, R.id.ftx_image,
                "field \'mFtxImage\'"), R.id.ftx_image, "field 'mFtxImage'");
        // The skip control is kept as a plain View, so no cast is needed.
        target.mSkipButton = finder.findRequiredView(source, R.id.ftx_skip, "field \'mSkipButton\' and method \'skip\'");
        target.mSkipButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                CalendarFTXActivity activity = target;

                // The skip path records the event, drops stored user info, and then shows the
                // selection info text in the non-cancelable error dialog.
                Analytics.trackEvent("Calendar Integration skipped");

                activity.dataStore.clearUserInfo();
                activity.showErrorDialog(activity.getString(R.string.cal_failed),
                        UiUtils.htmlToSpanned(activity.getString(R.string.calendar_sel_info)));
            }
        });
        View useOutlookButton = finder.findRequiredView(source, R.id.use_outlook_button, "field \'mUseOutlookButton\' and method \'useOutlookCal\'");
        target.mUseOutlookButton = finder.castView(useOutlookButton, R.id.use_outlook_button, "field 'mUseOutlookButton'");
        // Unlike the Google button, Outlook does not check the stored calendar type and always
        // clears user info and starts a new sign-in.
        useOutlookButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                CalendarFTXActivity activity = target;

                Analytics.trackEventWithProperties("Tapped O365 Calendar", activity.buildTrackingPayload());

                activity.dataStore.clearUserInfo();
                if (NetworkUtils.checkNetworkAvailable(activity)) {
                    Intent outlookCal = new Intent(activity, OutlookAuthHandleActivity.class);

                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("action_failure");
                    intentFilter.addAction("action_success");
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).unregisterReceiver(activity.calendarResultReceiver);
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).registerReceiver(activity.calendarResultReceiver, intentFilter);

                    activity.startActivity(outlookCal);
                }
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the four fields assigned in bind are cleared; the header, info and image views were
        // never stored.
        target.mUseCalButton = null;
        target.mUseGoogleButt = null;
        target.mSkipButton = null;
        target.mUseOutlookButton = null;
    }
}
