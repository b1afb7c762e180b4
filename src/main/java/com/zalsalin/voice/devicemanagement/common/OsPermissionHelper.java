package com.zalsalin.voice.devicemanagement.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Permission helper.
 * Check permissions required by the library is added to the app.
 */
public final class OsPermissionHelper
{
    private final Context mContext;

    /**
     * Constructs an instance of the permission helper class.
     *
     * @param context the context to use.
     */
    public OsPermissionHelper(Context context) {
        mContext = Objects.requireNonNull(context);
    }

    /**
     * Returns a list of missing permissions in the application.
     */
    public String[] hasAllDeclaredPermissions()
    {
        // The checks go through the Intune MAM wrapper rather than PackageManager directly.
        final PackageManager pm = mContext.getPackageManager();
        List<String> missing = new ArrayList<>();
        if (MAMPackageManagement.checkPermission(pm, Manifest.permission.BLUETOOTH, mContext.getPackageName()) == PackageManager.PERMISSION_DENIED) {
            missing.add(Manifest.permission.BLUETOOTH);
        }
        if (MAMPackageManagement.checkPermission(pm, Manifest.permission.MODIFY_AUDIO_SETTINGS, mContext.getPackageName()) == PackageManager.PERMISSION_DENIED) {
            missing.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        }
        if (MAMPackageManagement.checkPermission(pm, Manifest.permission.BROADCAST_STICKY, mContext.getPackageName()) == PackageManager.PERMISSION_DENIED) {
            missing.add(Manifest.permission.BROADCAST_STICKY);
        }
        // The array is empty when none of the three permissions is denied.
        return missing.toArray(new String[0]);
    }

    /**
     * Headset profile access: BLUETOOTH_CONNECT from API 31, BLUETOOTH before.
     */
    public boolean hasBluetoothHeadsetPermission()
    {
        final String permission = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S
                ? Manifest.permission.BLUETOOTH_CONNECT : Manifest.permission.BLUETOOTH;
        return mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasRecordPermission()
    {
        // This reports the runtime grant state of RECORD_AUDIO for this app.
        return mContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
