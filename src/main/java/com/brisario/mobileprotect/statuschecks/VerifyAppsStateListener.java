package com.brisario.mobileprotect.statuschecks;

import androidx.annotation.NonNull;

import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Records whether Verify Apps was on; when it was off and the config asks for it, turns it on and
 * records that MobileProtect did so.
 */
class VerifyAppsStateListener implements OnCompleteListener<SafetyNetClient.VerifyAppsUserResponse> {
  private final boolean autoEnableVerifyApps;
  private final SafetyNetClient safetyNetClient;

  VerifyAppsStateListener(boolean autoEnableVerifyApps, SafetyNetClient safetyNetClient) {
    this.autoEnableVerifyApps = autoEnableVerifyApps;
    this.safetyNetClient = safetyNetClient;
  }

  @Override
  public void onComplete(@NonNull Task<SafetyNetClient.VerifyAppsUserResponse> task) {
    if (!task.isSuccessful()) {
      return;
    }
    if (task.getResult().isVerifyAppsEnabled()) {
      VerifyAppsCheck.installedWithVerifyAppsEnabled = true;
    } else if (autoEnableVerifyApps) {
      safetyNetClient.enableVerifyApps().addOnCompleteListener(enableTask -> {
        if (enableTask.isSuccessful() && enableTask.getResult().isVerifyAppsEnabled()) {
          VerifyAppsCheck.verifyAppsEnabledByMobileProtect = true;
        }
      });
    }
  }
}
