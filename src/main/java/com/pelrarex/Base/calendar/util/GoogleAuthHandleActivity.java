/*
 * Runs the Google Calendar sign-in as an OAuth authorization-code flow using AppAuth.
 * onAppConfigUpdate takes the user preferences and the calendar API from the injected component.
 * onMAMCreate builds a request for read-only calendar and email scopes and hands it to the
 * AuthorizationService, with completion and cancel intents that both reopen this activity under
 * one action. When that intent arrives in onMAMNewIntent, a missing response is tracked and
 * broadcast as "action_failure". Otherwise the authorization code is exchanged for a token, and
 * the result goes to GoogleTokenExchangeCallback along with the AuthState built from the response.
 */
package com.pelrarex.Base.calendar.util;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.R;
import com.microsoft.intune.mam.client.app.MAMPendingIntent;

import app.analytics.Analytics;
import app.branding.UserPreferences;
import app.calendar.auth.handlers.GoogleTokenExchangeCallback;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.di2.MeetingModuleB;
import app.meeting2.GoogleCalendarApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import net.openid.appauth.AuthorizationException;

import org.json.JSONException;
import org.json.JSONObject;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.CodeVerifierUtil;
import net.openid.appauth.NoClientAuthentication;
import net.openid.appauth.TokenRequest;

public class GoogleAuthHandleActivity extends BaseActivity {

  public static final String TAG = GoogleAuthHandleActivity.class.getSimpleName();

  public UserPreferences userPreferences;

  public GoogleCalendarApi googleCalendarApi;

  /**
   * The casts assume the holder's activity component is a MeetingScheduleComponentImpl; any other
   * type throws ClassCastException here.
   */
  @Override
  public void onAppConfigUpdate(MeetingModuleB appComponent) {
    // Takes the dependencies from the activity component
    DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl component =
        (DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl) ((AppComponentHolder) appComponent).activityComponent;
    userPreferences = component.apiComponent.meetingComponent.configStore.get();
    googleCalendarApi = component.googleRepository.get();
  }

  @Override
  public void onMAMCreate(Bundle savedInstanceState) {
    super.onMAMCreate(savedInstanceState);
    setContentView(R.layout.activity_calendar_auth);

    Log.i(TAG, "authenticating google calendar");
    // The same redirect URI goes into both the service configuration and the authorization
    // request, so the browser result returns to it.
    Uri redirectUri = Uri.parse("com.googleusercontent.apps.your-client-id:/oauth2callback");
    AuthorizationServiceConfiguration serviceConfig = new AuthorizationServiceConfiguration(
        Uri.parse("https://accounts.google.com/o/oauth2/auth"),
        Uri.parse("https://accounts.google.com/o/oauth2/token"), redirectUri);

    final AuthorizationService authorizationService = new AuthorizationService(this);
    AuthorizationRequest.Builder authRequestBuilder = new AuthorizationRequest.Builder(serviceConfig,
        "your-client-id.apps.googleusercontent.com",
        "code", redirectUri);
    // Only read access to calendars plus the email scope is requested; the token cannot be used to
    // write events.
    authRequestBuilder.setScopes(Arrays.asList("https://www.googleapis.com/auth/calendar.readonly", "email"));

    try {
      AuthorizationRequest authRequest = authRequestBuilder.build();

      // Both result intents target this activity with the action that onMAMNewIntent checks, so
      // success and cancel arrive through the same path.
      Intent intent = new Intent(this, GoogleAuthHandleActivity.class);
      intent.setAction("com.ralnoren.Base.googleAuth");

      Intent cancelIntent = new Intent(this, GoogleAuthHandleActivity.class);
      cancelIntent.setAction("com.ralnoren.Base.googleAuth");

      // The request code is derived from authRequest.hashCode().
      PendingIntent postAuthorizationIntent = MAMPendingIntent.getActivity(GoogleAuthHandleActivity.this, authRequest.hashCode(), intent, 0);
      PendingIntent errorIntent = MAMPendingIntent.getActivity(GoogleAuthHandleActivity.this, authRequest.hashCode(), cancelIntent, 0);
      authorizationService.performAuthorizationRequest(authRequest, postAuthorizationIntent, errorIntent);
      // The service is disposed right after the request is handed off; the token exchange later
      // creates a new service.
      authorizationService.dispose();
    } catch (ActivityNotFoundException ex) {
      authorizationService.dispose();
      Toast.makeText(this, getString(R.string.browserNotFound), Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  @Override
  public void onMAMNewIntent(Intent intent) {
    super.onMAMNewIntent(intent);
    Log.i(TAG, "processing the intent for auth flow");
    // An intent without the auth action closes the activity without broadcasting failure or
    // tracking analytics.
    if (intent == null || !"com.ralnoren.Base.googleAuth".equals(intent.getAction())) {
      finish();
      return;
    }

    // Reads the authorization response and exception that were put into the intent
    // A malformed response or exception throws here instead of being reported through the
    // failure broadcast below.
    AuthorizationResponse response = AuthorizationResponse.fromIntent(intent);
    AuthorizationException ex = AuthorizationException.fromIntent(intent);
    // The AuthState holds both the response and the exception, so the token callback sees the
    // whole authorization outcome.
    final net.openid.appauth.AuthState authState = new net.openid.appauth.AuthState(response, ex);

    // A null response means cancellation or an authorization error. This is tracked as a failed
    // selection and announced through a local broadcast so in-app listeners can react.
    if (response == null) {
      try {
        JSONObject e = new JSONObject();
        e.put("Status", "Failed");
        Analytics.trackEventWithProperties("Google Calendar selected", e);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      Intent sendIntent = new Intent("action_failure");
      androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(sendIntent);
      finish();
      return;
    }

    final AuthorizationService authorizationService = new AuthorizationService(this);
    // No extra parameters are added to the token request.
    final Map<String, String> extraParams = Collections.emptyMap();
    // Builds the request that exchanges the authorization code for a token. A response without
    // an authorization code cannot be exchanged, so this throws rather than broadcasting failure.
    TokenRequest tokenRequest = response.createTokenExchangeRequest(extraParams);

    // NoClientAuthentication sends no client secret with the exchange. The activity, the new
    // service and the auth state are all passed to the callback.
    authorizationService.performTokenRequest(tokenRequest, NoClientAuthentication.INSTANCE, new GoogleTokenExchangeCallback(this, authorizationService, authState));
  }
}
