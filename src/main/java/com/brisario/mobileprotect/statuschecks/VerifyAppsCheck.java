package com.brisario.mobileprotect.statuschecks;

import android.content.Context;

import com.brisario.mobileprotect.IndividualConfig;
import com.brisario.mobileprotect.MobileProtectConfig;
import com.brisario.mobileprotect.model.SdkEvent;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetClient;

/**
 * Checks the Verify Apps state through the SafetyNet client, logs the corresponding
 * event and requests the list of harmful apps.
 */
public class VerifyAppsCheck {

    /**
     * Read by initialize() to choose which install event to log. It is volatile so that a value
     * written on another thread is seen here.
     */
    public static volatile boolean installedWithVerifyAppsEnabled = false;
    public static volatile boolean verifyAppsEnabledByMobileProtect = false;

    /*
     * Setting a OnCompleteListener to track verify apps api call status and logging corresponding event.
     */
    @SuppressWarnings({"Convert2Lambda", "unused"})
    public static void initialize(Context context, MobileProtectConfig config) {
        try {
            // Throws if the VERIFY_APPS entry is missing or is not an IndividualConfig. The outer
            // catch then ends the method, so no listener is added and no event is logged.
            boolean autoEnableVerifyApps = ((IndividualConfig) config.getIndividualConfigMap().get(MobileProtectConfig.VERIFY_APPS)).isEnabled();
            SafetyNetClient safetyNetClient = SafetyNet.getClient(context);
            safetyNetClient.isVerifyAppsEnabled()
                    .addOnCompleteListener(new VerifyAppsStateListener(autoEnableVerifyApps, safetyNetClient))
                    // Added after the state listener, so it runs once that listener has set the flags
                    // from this check; an enable that the state listener starts completes later.
                    .addOnCompleteListener(task -> {
                        if (verifyAppsEnabledByMobileProtect) {
                            SdkEvent.logNewEvent("VERIFY_APPS_ENABLED_BY_MP", null, context);
                        } else {
                            SdkEvent.logNewEvent(installedWithVerifyAppsEnabled ? "INSTALLED_ON_DEVICE_WITH_VERIFY_APPS_ENABLED" :
                                    "INSTALLED_ON_DEVICE_WITH_VERIFY_APPS_DISABLED", null, context);
                        }
                    });

            // Request the list of harmful apps installed on the device
            try {
                // Has its own try, so a failure in this request does not reach the outer catch.
                SafetyNet.getClient(context).listHarmfulApps()
                        .addOnCompleteListener(new HarmfulAppsListener(context));
            } catch (Exception e) {
                e.getMessage();
            }
        }
        catch (Exception e) {
            e.getMessage();
        }
    }
}
