/*
 * Registered as activity lifecycle callbacks, it runs the screen cast, tap jacking and security
 * provider set-up on each activity as it is created. Each of the three gets the same config
 * object. Every other lifecycle event is a no-op.
 */
package com.brisario.mobileprotect.remediations.activitylifecyclecallbackprotections;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brisario.mobileprotect.MobileProtectConfig;
import com.brisario.mobileprotect.remediations.SecurityProviderInstaller;

/**
 * Applies the per-activity protections (screen cast, tap jacking, TLS provider) to each activity
 * as it is created.
 */
class ProtectionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
  private final Application application;
  private final MobileProtectConfig mobileProtectConfig;

  ProtectionLifecycleCallbacks(Application application, MobileProtectConfig mobileProtectConfig) {
    this.application = application;
    this.mobileProtectConfig = mobileProtectConfig;
  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    // savedInstanceState is not checked, so all three run again on every re-creation, for example
    // after a rotation. They also run during the create stage, before the activity is started.
    ScreenCastProtection.initialize(activity, mobileProtectConfig);
    TapJackingProtection.initialize(activity, mobileProtectConfig);
    SecurityProviderInstaller.initialize(activity, mobileProtectConfig);
  }

  @Override public void onActivityStarted(@NonNull Activity activity) {}
  @Override public void onActivityResumed(@NonNull Activity activity) {}
  @Override public void onActivityPaused(@NonNull Activity activity) {}
  @Override public void onActivityStopped(@NonNull Activity activity) {}
  @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
  @Override public void onActivityDestroyed(@NonNull Activity activity) {}
}
