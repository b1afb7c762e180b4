package app.calendar.auth.handlers;

import android.content.Intent;
import android.util.Log;

import com.pelrarex.Base.calendar.util.GoogleAuthHandleActivity;

import app.analytics.Analytics;
import app.util.SchedulerTransformer;

import net.openid.appauth.AuthorizationException;

import org.json.JSONException;
import org.json.JSONObject;

import x.b.a.c;
import x.b.a.r_2;

public class GoogleTokenExchangeCallback implements x.b.a.f.b {
  public final GoogleAuthHandleActivity activity;
  public final x.b.a.f authService;
  public final c authState;

  public GoogleTokenExchangeCallback(
      GoogleAuthHandleActivity activity,
      x.b.a.f authService,
      c authState) {
    this.activity = activity;
    this.authService = authService;
    this.authState = authState;
  }

  @Override
  public void a(r_2 tokenResponse, AuthorizationException exception) {
    // Both failure paths track "Failed", send an "action_failure" intent, call authService.b() and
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
      p.r.a.a.a(activity).c(new Intent("action_failure"));
      authService.b();
      activity.finish();
    } else if (tokenResponse == null) {
      try {
        JSONObject properties = new JSONObject();
        properties.put("Status", "Failed");
        Analytics.trackEventWithProperties("Google Calendar selected", properties);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      p.r.a.a.a(activity).c(new Intent("action_failure"));
      authService.b();
      activity.finish();
    } else {
      // Only tokenResponse.c is submitted. AfterTerminateAction runs after success or error, and
      // errors are only printed. The exception passed on is always null here.
      activity.authRepository.submitToken(tokenResponse.c)
          .compose(SchedulerTransformer.INSTANCE)
          .doAfterTerminate(new AfterTerminateAction(this, authService))
          .subscribe(new TokenResultConsumer(this, authState, tokenResponse, exception), Throwable::printStackTrace);
    }
  }
}
