/*
 * A completion listener for a SafetyNet harmful-apps request. On success it logs one
 * HARMFUL_APP_DETECTED event per listed app, with that app under app_name, using the context given
 * at construction.
 */
package com.brisario.mobileprotect.statuschecks;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brisario.mobileprotect.model.EventContext;
import com.brisario.mobileprotect.model.SdkEvent;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Collections;

/**
 * Logs one event per harmful app that the Verify Apps scan reports.
 */
class HarmfulAppsListener implements OnCompleteListener<SafetyNetClient.HarmfulAppsResponse> {
  private final Context context;

  HarmfulAppsListener(Context context) {
    this.context = context;
  }

  @Override
  public void onComplete(@NonNull Task<SafetyNetClient.HarmfulAppsResponse> task) {
    // A failed task logs nothing and is not retried here.
    if (!task.isSuccessful()) {
      return;
    }
    // An empty list logs no event. Three listed apps give three separate events, each with its own
    // single-entry context.
    for (String app : task.getResult().getHarmfulAppsList()) {
      SdkEvent.logNewEvent("HARMFUL_APP_DETECTED",
          new EventContext(Collections.singletonMap("app_name", app)), context);
    }
  }
}
