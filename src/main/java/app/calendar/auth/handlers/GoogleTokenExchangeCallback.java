/*
 * Receives the result of an AppAuth token request for GoogleAuthHandleActivity. A failed or empty
 * response is reported to analytics, signalled to local broadcast receivers as 'action_failure',
 * and ends the flow. A token response instead starts an Rx request for the user's info through the
 * activity's googleCalendarApi. The fields carry what that later work needs: authState and the
 * token response go to GoogleCalendarSaver, and authService goes to AfterTerminateAction.
 */
package app.calendar.auth.handlers;

import android.content.Intent;
import android.util.Log;

import com.pelrarex.Base.calendar.util.GoogleAuthHandleActivity;

import app.analytics.Analytics;
import app.util.SchedulerTransformer;

import net.openid.appauth.AuthorizationException;

import org.json.JSONException;
import org.json.JSONObject;

import net.openid.appauth.AuthState;
import net.openid.appauth.TokenResponse;

public class GoogleTokenExchangeCallback implements net.openid.appauth.AuthorizationService.TokenResponseCallback {
  public final GoogleAuthHandleActivity activity;
  /**
   * Disposed directly on failure, or handed to AfterTerminateAction on success.
   */
  public final net.openid.appauth.AuthorizationService authService;
  /**
   * Used only as an argument to GoogleCalendarSaver on success.
   */
  public final AuthState authState;

  public GoogleTokenExchangeCallback(
      GoogleAuthHandleActivity activity,
      net.openid.appauth.AuthorizationService authService,
      AuthState authState) {
    this.activity = activity;
    this.authService = authService;
    this.authState = authState;
  }

  @Override
  public void onTokenRequestCompleted(TokenResponse tokenResponse, AuthorizationException exception) {
    // Both failure paths track "Failed", send an "action_failure" intent, call authService.dispose() and
    // finish the activity.
    if (exception != null) {
      Log.w(GoogleAuthHandleActivity.TAG, "Token Exchange failed");
      exception.printStackTrace();
      try {
        JSONObject properties = new JSONObject();
        properties.put("Status", "Failed");
        Analytics.trackEventWithProperties("Google Calendar selected", properties);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_failure"));
      authService.dispose();
      activity.finish();
    } else if (tokenResponse == null) {
      try {
        JSONObject properties = new JSONObject();
        properties.put("Status", "Failed");
        Analytics.trackEventWithProperties("Google Calendar selected", properties);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_failure"));
      authService.dispose();
      activity.finish();
    } else {
      // Only the access token is submitted. AfterTerminateAction runs after success or error, and
      // errors are only printed. The exception passed on is always null here.
      activity.googleCalendarApi.getUserInfo(tokenResponse.accessToken)
          .compose(SchedulerTransformer.INSTANCE)
          .doAfterTerminate(new AfterTerminateAction(this, authService))
          .subscribe(new GoogleCalendarSaver(this, authState, tokenResponse, exception), error -> ((Throwable) error).printStackTrace());
    }
  }
}
