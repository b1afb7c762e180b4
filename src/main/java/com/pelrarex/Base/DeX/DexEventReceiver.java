/*
 * A broadcast receiver run through the Intune MAM wrapper: on each broadcast it looks up the
 * application's Dagger component and stores its config store and screen tracker in public fields,
 * fetching them again on every receive.
 */
package com.pelrarex.Base.DeX;

import android.content.Context;
import android.content.Intent;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.util.api.ScreenTracker;
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;

public class DexEventReceiver extends MAMBroadcastReceiver {
    public static String LOG_TAG = DexEventReceiver.class.getSimpleName();
    public UserPreferences dexComponent;
    public ScreenTracker screenTracker;


    @Override
    public void onMAMReceive(Context context, Intent intent) {
        String event = intent.getAction();
        String tag = RalnorenApplication.TAG;
        // Pull the dependencies straight from the application's component
        DaggerMeetingComponent component = (DaggerMeetingComponent) ((AppComponentHolder) ((RalnorenApplication) context.getApplicationContext()).moduleFactory).rootComponent;
        dexComponent = component.configStore.get();
        screenTracker = component.screenTracker.get();
    }
}
