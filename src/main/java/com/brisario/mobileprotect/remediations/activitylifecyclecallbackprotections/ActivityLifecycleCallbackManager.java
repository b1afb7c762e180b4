/*
 * Registers one ProtectionLifecycleCallbacks, built with the application and config, so it
 * receives lifecycle callbacks for the app's activities from then on.
 */
package com.brisario.mobileprotect.remediations.activitylifecyclecallbackprotections;

import android.app.Application;

import com.brisario.mobileprotect.MobileProtectConfig;

public class ActivityLifecycleCallbackManager {
  public static void initialize(Application application, MobileProtectConfig mobileProtectConfig){
    application.registerActivityLifecycleCallbacks(new ProtectionLifecycleCallbacks(application, mobileProtectConfig));
  }
}
