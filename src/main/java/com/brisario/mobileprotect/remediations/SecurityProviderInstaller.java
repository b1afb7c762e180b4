package com.brisario.mobileprotect.remediations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brisario.mobileprotect.IndividualConfig;
import com.brisario.mobileprotect.MobileProtectConfig;
import com.brisario.mobileprotect.model.SdkEvent;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

/**
 * Updates the platform security provider through Google Play services and logs the outcome as an
 * SDK event.
 */
public class SecurityProviderInstaller {


    /*
    Update the security provider.
    If Google play service is not available or latest version of the security provider is not
    available, then also app will continue to run as before.
     */
    public static void initialize(Activity activity, MobileProtectConfig mobileProtectConfig) {
        // The config must contain a TLS_PROVIDER_SECURITY entry; without it this line throws.
        boolean isEnabled = ((IndividualConfig) mobileProtectConfig.getIndividualConfigMap()
                .get(MobileProtectConfig.TLS_PROVIDER_SECURITY)).isEnabled();

        int ERROR_DIALOG_REQUEST_CODE = 1;
        final SharedPreferences sharedPreferences;
        final SharedPreferences.Editor editor;
        final String UPDATE_SEC_PREF_PROMPT_SHOWN_ONCE = "updateSecProviderPromptShownOnce";
        final String UPDATE_SEC_PREF_IS_FIRST_RUN = "isFirstRunOfSecProviderUpdate";
        sharedPreferences = activity.getSharedPreferences("mp_values", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean(UPDATE_SEC_PREF_IS_FIRST_RUN,false).apply();
        // Read before the async install, so both callbacks see the value from call time. It is
        // true only between showing the update dialog and the next successful install, which
        // limits the dialog to one showing.
        boolean promptShownOnce = sharedPreferences.getBoolean(UPDATE_SEC_PREF_PROMPT_SHOWN_ONCE , false );

        ProviderInstaller.installIfNeededAsync(activity, new ProviderInstaller.ProviderInstallListener() {
          @Override
          public void onProviderInstalled() {
            // A success after the dialog was shown counts as an update made by this SDK. The flag
            // is cleared so a later failure can prompt again.
            if(promptShownOnce) {
              SdkEvent.logNewEvent("SECURITY_PROVIDER_UPDATED_BY_MP", null,activity);
              editor.putBoolean(UPDATE_SEC_PREF_PROMPT_SHOWN_ONCE, false).apply();
            }else {
              SdkEvent.logNewEvent("SECURITY_PROVIDER_UP_TO_DATE", null,activity);
            }

          }

            @Override
            public void onProviderInstallFailed(int errorCode, Intent intent) {
                GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                if (availability.isUserResolvableError(errorCode)) {
                  // No dialog is shown when the feature is disabled or the dialog was already
                  // shown; the outdated provider is only logged.
                  if(promptShownOnce || !isEnabled){
                    SdkEvent.logNewEvent("SECURITY_PROVIDER_OUTDATED", null,activity);
                  }else{
                    // Set before the dialog appears, so later calls do not offer it again even if
                    // the user dismisses it.
                    editor.putBoolean(UPDATE_SEC_PREF_PROMPT_SHOWN_ONCE,true).apply();

                        /*
                        Showing the dialog to user to install or update the security provider
                        after the Google play service update or install is required for security
                        provider to update or install.
                         */
                    availability.showErrorDialogFragment(
                        activity,
                        errorCode,
                        ERROR_DIALOG_REQUEST_CODE,
                        new ProviderInstallCancelListener(activity));
                  }

                } else {
                    /* Google Play services is not available. */
                  SdkEvent.logNewEvent("SECURITY_PROVIDER_OUTDATED", null,activity);
                }
            }


        });
    }
}
