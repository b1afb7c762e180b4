/*
 * Decides, per activity, whether its root view discards touches while another window covers it,
 * and logs the outcome. A view that already filters such touches is left alone; otherwise
 * filtering is turned on when the config enables it and the activity's canonical name is not
 * excepted.
 */
package com.brisario.mobileprotect.remediations.activitylifecyclecallbackprotections;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.brisario.mobileprotect.IndividualConfig;
import com.brisario.mobileprotect.MobileProtectConfig;
import com.brisario.mobileprotect.model.SdkEvent;

import java.util.List;

public class TapJackingProtection {
  public static void initialize(@NonNull final Activity activity, MobileProtectConfig mobileProtectConfig)
  {
    try{
      boolean isEnabled;
      final IndividualConfig individualConfig =
          (IndividualConfig) mobileProtectConfig.getIndividualConfigMap().get(MobileProtectConfig.TAPJACKING_PROTECTION);

      isEnabled = individualConfig.isEnabled();
      List<String> exception = individualConfig.getExceptionList();

      if(exception.contains(activity.getClass().getCanonicalName())) {
        isEnabled = false;
      }

      SdkEvent.logNewEvent("ACTIVITY_INITIALIZED",null,activity);

      // Checks the root of the decor view, the top of the hierarchy, so an existing filter there
      // counts as protection whatever the config says.
      if (activity.getWindow().getDecorView().getRootView().getFilterTouchesWhenObscured()) {
        SdkEvent.logNewEvent("ACTIVITY_WITH_APP_SCREEN_PROTECTION" , null, activity);
      }else if (isEnabled) {
        activity.getWindow().getDecorView().getRootView().setFilterTouchesWhenObscured(true);
        SdkEvent.logNewEvent("ACTIVITY_WITH_TAP_JACKING_PROTECTION_ADDED_BY_MP" , null, activity);
      }else{
        SdkEvent.logNewEvent("ACTIVITY_WITHOUT_TAP_JACKING_PROTECTION" , null, activity);
      }
    }catch (Exception e){
      e.getMessage();
    }
  }

}
