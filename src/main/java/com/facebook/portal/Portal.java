package com.facebook.portal;

import android.content.Context;
import android.content.pm.FeatureInfo;

import androidx.annotation.Nullable;

/**
 * Reads the Portal SDK version from a system feature and caches it per process.
 */
public class Portal {
    /**
     * Returned from {@link #getSdkVersion(Context)} to indicate that there's no Portal SDK
     * available on the device.
     */
    public static final int UNKNOWN_SDK = -1;
    private static final String SDK_FEATURE = "com.facebook.portal.sdk";
    /**
     * -1 means "not read yet" and also "no SDK". On a device without the feature, every call
     * therefore rescans the feature list.
     */
    private static int SDK_VERSION = UNKNOWN_SDK;

    @Nullable
    private static FeatureInfo getSDKFeature(Context context) {
        // Linear scan of the system features by name. The first match wins.
        for (FeatureInfo feature : context.getPackageManager().getSystemAvailableFeatures()) {
            if (SDK_FEATURE.equals(feature.name)) {
                return feature;
            }
        }
        return null;
    }

    private static int readSdkVersion(Context context) {
        FeatureInfo feature = getSDKFeature(context);
        if (feature == null) {
            return UNKNOWN_SDK;
        }
        return feature.version;
    }

    /**
     * Returns the version of the Portal SDK available to the client,
     * to allow for reasonable negotiation and work around differences with releases of the SDK.
     */
    public static synchronized int getSdkVersion(Context context) {
        if (SDK_VERSION == -1) {
            SDK_VERSION = readSdkVersion(context);
        }
        return SDK_VERSION;
    }
}
