/*
 * Static facade that forwards every call, with its arguments unchanged, to the helper held by one
 * lazily created instance. Each static method fetches the current helper through getHelper(), so
 * replacing it with setPortalContextHelper changes how later calls are carried out. A new instance
 * starts with PortalContextHelper, and reset() creates such an instance, putting the default back.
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

public class PortalSecureContext {

    @Nullable
    private static PortalSecureContext sPortalContextInstance;

    /**
     * Every new instance starts with the default helper.
     */
    private IPortalContextHelper mPortalContextHelper = new PortalContextHelper();

    public static boolean sendPortalBroadcast(Context context, Intent intent) {
        return getHelper().sendPortalBroadcast(context, intent);
    }

    public static boolean startPortalActivity(Context context, Intent intent) {
        return getHelper().startPortalActivity(context, intent);
    }

    public static boolean startPortalActivityForResult(
            Activity activity,
            int requestCode,
            Intent intent) {
        return getHelper().startPortalActivityForResult(activity, requestCode, intent);
    }

    public static boolean sendPortalBroadcast(
            Context context,
            Intent intent,
            String receiverPermission) {
        return getHelper().sendPortalBroadcast(context, intent, receiverPermission);
    }

    public static boolean startPortalActivity(Context context, Intent intent, Bundle options) {
        return getHelper().startPortalActivity(context, intent, options);
    }

    public static boolean startPortalActivityForResult(Fragment fragment, int requestCode, Intent intent) {
        return getHelper().startPortalActivityForResult(fragment, requestCode, intent);
    }

    public static boolean bindPortalService(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        return getHelper().bindPortalService(context, intent, serviceConnection, flags);
    }

    /**
     * Forwards to the helper's createPortalBroadcastReceiver, despite the shorter name here.
     */
    public static BroadcastReceiver createBroadcastReceiver(
            String filter, IPortalContextHelper.BroadcastReceiverListener listener) {
        return getHelper().createPortalBroadcastReceiver(filter, listener);
    }

    /**
     * Synchronized, so concurrent first calls create only one instance through this path.
     */
    public static synchronized PortalSecureContext get() {
        if (sPortalContextInstance == null) {
            reset();
        }
        return sPortalContextInstance;
    }

    /**
     * The helper is read again on every call instead of being cached, so a helper swap takes
     * effect at once.
     */
    public static IPortalContextHelper getHelper() {
        return get().mPortalContextHelper;
    }

    /**
     * Discards any helper installed earlier, because the new instance starts with
     * PortalContextHelper.
     */
    public static void reset() {
        sPortalContextInstance = new PortalSecureContext();
    }

    /**
     * The helper is stored on the current instance, so a later reset() undoes it.
     */
    public static void setPortalContextHelper(IPortalContextHelper helper) {
        get().mPortalContextHelper = helper;
    }

    public static boolean startInternalActivity(Context context, Intent intent) {
        return getHelper().startInternalActivity(context, intent);
    }

    @Nullable
    public static ComponentName startPortalForegroundService(Context context, Intent intent) {
        return getHelper().startPortalForegroundService(context, intent);
    }

    @Nullable
    public static ComponentName startPortalService(Context context, Intent intent) {
        return getHelper().startPortalService(context, intent);
    }

    public static boolean startThirdPartyActivity(Context context, Intent intent) {
        return getHelper().startThirdPartyActivity(context, intent);
    }
}
