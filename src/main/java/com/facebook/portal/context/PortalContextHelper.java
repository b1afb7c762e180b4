/*
 * Default IPortalContextHelper that hands each call straight to the matching Android Context,
 * Activity or Fragment method. It logs a warning for most calls and puts no checks on the intent.
 * PortalSecureContext uses it until another helper is set.
 */
package com.facebook.portal.context;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

/**
 * The insecure implementation of all PortalContextHelper methods.
 */
public class PortalContextHelper implements IPortalContextHelper {
    private static final String TAG = "PortalContextHelper";

    @Override
    public boolean sendPortalBroadcast(Context context, Intent intent) {
        Log.w(TAG, "Executing sendPortalBroadcast on insecure PortalContextHelper");
        // sendBroadcast returns nothing, so the result is always true and says nothing about
        // delivery.
        context.sendBroadcast(intent);
        return true;
    }

    @Override
    public boolean startPortalActivity(Context context, Intent intent) {
        Log.w(TAG, "Executing startActivity on insecure PortalContextHelper");
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean startPortalActivityForResult(Activity activity, int requestCode, Intent intent) {
        Log.w(TAG, "Executing startActivityForResult on insecure PortalContextHelper");
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * Unlike the two-argument overload, this one logs no warning; delivery is limited to receivers
     * that hold receiverPermission.
     */
    @Override
    public boolean sendPortalBroadcast(Context context, Intent intent, String receiverPermission) {
        context.sendBroadcast(intent, receiverPermission);
        return true;
    }

    @Override
    public boolean startPortalActivity(Context context, Intent intent, Bundle options) {
        Log.w(TAG, "Executing startActivity on insecure PortalContextHelper");
        context.startActivity(intent, options);
        return true;
    }

    @Override
    public boolean startPortalActivityForResult(Fragment fragment, int requestCode, Intent intent) {
        Log.w(TAG, "Executing startActivityForResult on insecure PortalContextHelper");
        fragment.startActivityForResult(intent, requestCode);
        return true;
    }

    @Override
    public boolean bindPortalService(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        // The result comes from bindService, which is false when the service cannot be bound.
        return context.bindService(intent, serviceConnection, flags);
    }

    @Override
    public BroadcastReceiver createPortalBroadcastReceiver(String filter, BroadcastReceiverListener listener) {
        Log.w(TAG, "Executing createPortalBroadcastReceiver on insecure PortalContextHelper");
        // The anonymous receiver passes itself as the third argument, so the listener gets the
        // same object this method returns.
        return new MAMBroadcastReceiver() {
            @Override
            public void onMAMReceive(Context context, Intent intent) {
                listener.onReceive(context, intent, this);
            }
        };
    }

    @Override
    public boolean startInternalActivity(Context context, Intent intent) {
        Log.w(TAG, "Executing startInternalActivity on insecure PortalContextHelper");
        context.startActivity(intent);
        return true;
    }

    /**
     * startForegroundService exists only from API 26, so callers on older platforms must not reach
     * this method.
     */
    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.O)
    public ComponentName startPortalForegroundService(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }

    @Override
    public ComponentName startPortalService(Context context, Intent intent) {
        Log.w(TAG, "Executing startPortalService on insecure PortalContextHelper");
        // The result is the started service's component, or null when no matching service exists.
        return context.startService(intent);
    }

    @Override
    public boolean startThirdPartyActivity(Context context, Intent intent) {
        // Uses the same plain startActivity call as startPortalActivity and startInternalActivity.
        Log.w(TAG, "Executing startThirdPartyActivity on insecure PortalContextHelper");
        context.startActivity(intent);
        return true;
    }
}
