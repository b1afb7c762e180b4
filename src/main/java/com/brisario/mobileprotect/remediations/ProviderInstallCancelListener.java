package com.brisario.mobileprotect.remediations;

import android.content.Context;
import android.content.DialogInterface;

import com.brisario.mobileprotect.model.SdkEvent;

/**
 * The user dismissed the dialog offering the security provider update: the provider stays outdated.
 */
class ProviderInstallCancelListener implements DialogInterface.OnCancelListener {
  private final Context context;

  ProviderInstallCancelListener(Context context) {
    this.context = context;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    SdkEvent.logNewEvent("SECURITY_PROVIDER_OUTDATED", null, context);
  }
}
