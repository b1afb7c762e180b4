/*
 * Decides, per activity, whether its window blocks screenshots and screen casting, and logs which
 * case applies. A window that already has FLAG_SECURE is left as is; otherwise the flag is set
 * when the config enables it and the activity's canonical class name is not on its exception list.
 */
package com.brisario.mobileprotect.remediations.activitylifecyclecallbackprotections;

import android.app.Activity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.brisario.mobileprotect.IndividualConfig;
import com.brisario.mobileprotect.MobileProtectConfig;
import com.brisario.mobileprotect.model.SdkEvent;

import java.util.List;

public class ScreenCastProtection {
  public static void initialize(@NonNull final Activity activity, @NonNull MobileProtectConfig mobileProtectConfig){
    try{
      boolean isEnabled;
      final IndividualConfig individualConfig = (IndividualConfig) mobileProtectConfig.getIndividualConfigMap()
          .get(MobileProtectConfig.SCREENCAST_PROTECTION);
      isEnabled = individualConfig.isEnabled();
      List<String> exception = individualConfig.getExceptionList();

      if(exception.contains(activity.getClass().getCanonicalName())) {
        isEnabled = false;
      }

      // Logged only once the config lookup succeeds; a missing config entry throws before this,
      // and the catch logs nothing.
      SdkEvent.logNewEvent("ACTIVITY_INITIALIZED",null,activity);

      // Existing protection takes priority, so a disabled or excepted activity that set the flag
      // itself still logs as protected.
      if ( (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
        SdkEvent.logNewEvent("ACTIVITY_WITH_APP_SCREEN_PROTECTION" , null, activity);
      }else if (isEnabled) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        SdkEvent.logNewEvent("ACTIVITY_WITH_APP_SCREEN_PROTECTION_ADDED_BY_MP" , null, activity);
      }else{
        SdkEvent.logNewEvent("ACTIVITY_WITHOUT_APP_SCREEN_PROTECTION" , null, activity);
      }
    }catch (Exception e){
      e.getMessage();
    }

  }



}
