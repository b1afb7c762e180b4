/*
 * Declares the ways portal code sends broadcasts, starts activities and services and binds
 * services, each given the Context, Activity or Fragment to act through. PortalSecureContext
 * forwards its static calls to whichever implementation is installed, with PortalContextHelper as
 * the default.
 */
package com.facebook.portal.context;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public interface IPortalContextHelper {
    interface BroadcastReceiverListener {
        /**
         * The receiver itself is passed so the callback can act on the instance that got the
         * intent.
         */
        void onReceive(Context context, Intent intent, BroadcastReceiver receiver);
    }

    /**
     * In PortalContextHelper every boolean method returns true, except bindPortalService, which
     * returns bindService's result.
     */
    boolean sendPortalBroadcast(Context context, Intent intent);

    boolean startPortalActivity(Context context, Intent intent);

    boolean startPortalActivityForResult(Activity activity, int requestCode, Intent intent);

    boolean sendPortalBroadcast(Context context, Intent intent, String receiverPermission);

    boolean startPortalActivity(Context context, Intent intent, Bundle options);

    boolean startPortalActivityForResult(Fragment fragment, int requestCode, Intent intent);

    boolean bindPortalService(Context context, Intent intent, ServiceConnection serviceConnection, int flags);

    BroadcastReceiver createPortalBroadcastReceiver(String filter, BroadcastReceiverListener listener);

    boolean startInternalActivity(Context context, Intent intent);

    @Nullable
    ComponentName startPortalForegroundService(Context context, Intent intent);

    @Nullable
    ComponentName startPortalService(Context context, Intent intent);

    boolean startThirdPartyActivity(Context context, Intent intent);
}
