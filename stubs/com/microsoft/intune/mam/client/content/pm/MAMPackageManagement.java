// Stand-in for the Intune MAM SDK's MAMPackageManagement: hands every call to the platform PackageManager.
package com.microsoft.intune.mam.client.content.pm;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Passes every call straight to the platform PackageManager, including its NameNotFoundException;
 * the MAM SDK's own policy handling around these lookups does not happen here.
 */
public final class MAMPackageManagement {
    private MAMPackageManagement() {
    }

    public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, flags);
    }

    public static ApplicationInfo getApplicationInfo(PackageManager pm, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return pm.getApplicationInfo(packageName, flags);
    }

    public static ProviderInfo getProviderInfo(PackageManager pm, ComponentName component, int flags)
            throws PackageManager.NameNotFoundException {
        return pm.getProviderInfo(component, flags);
    }

    public static List<PackageInfo> getInstalledPackages(PackageManager pm, int flags) {
        return pm.getInstalledPackages(flags);
    }

    public static List<ResolveInfo> queryIntentActivities(PackageManager pm, Intent intent, int flags) {
        return pm.queryIntentActivities(intent, flags);
    }

    public static Intent getLaunchIntentForPackage(PackageManager pm, String packageName) {
        return pm.getLaunchIntentForPackage(packageName);
    }

    public static int checkPermission(PackageManager pm, String permission, String packageName) {
        return pm.checkPermission(permission, packageName);
    }
}
