package app.calendar.auth.handlers;

import android.content.Intent;

import com.pelrarex.Base.calendar.CalendarInfo;
import com.pelrarex.Base.calendar.util.CalendarType;
import com.pelrarex.Base.services.model.google.UserInfo;

import app.util.AnalyticsLogger;
import app.branding.UserPreferences;

import java.util.List;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.RegistrationResponse;

import org.json.JSONException;
import org.json.JSONObject;

import net.openid.appauth.AuthState;
import net.openid.appauth.TokenResponse;

/**
 * Stores valid Google calendar credentials
 */
public final class GoogleCalendarSaver implements io.reactivex.rxjava3.functions.Consumer {
    public final GoogleTokenExchangeCallback host;
    public final AuthState authService;
    public final TokenResponse tokenRequest;
    public final AuthorizationException authException;

    /**
     * Stores the selected Google calendar together with the serialized auth state
     */
    @Override
    public final void accept(Object item) {
        // Item must be a UserInfo. Its email becomes the account name stored with the calendar.
        UserInfo userInfo = (UserInfo) item;
        // Analytics is tracked before saving. A JSON failure here is only printed and never stops
        // the calendar from being stored.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Status", "Success");
            AnalyticsLogger.trackEventWithProperties("Google Calendar selected", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call comes before any auth fields below are read, so it must stay ahead of the
        // serialization.
        authService.g(tokenRequest, authException);
        UserPreferences preferences = host.activity.userPreferences;
        String email = userInfo.getEmail();
        // Serialize the auth state
        JSONObject state = new JSONObject();
        // Key names and nesting here form the stored format, and any reader of the saved string
        // depends on them.
        s.b.m.h.a.q1(state, "refreshToken", authService.a_4);
        s.b.m.h.a.q1(state, "scope", authService.b);
        net.openid.appauth.AuthorizationServiceConfiguration configuration = authService.c;
        // Optional sections are written only when present. A stored state may lack config,
        // exception or response entries.
        if (configuration != null) {
            s.b.m.h.a.n1(state, "config", configuration.b());
        }
        AuthorizationException lastException = authService.g_3;
        if (lastException != null) {
            s.b.m.h.a.n1(state, "mAuthorizationException", lastException.g());
        }
        net.openid.appauth.AuthorizationResponse authorizationResponse = authService.d;
        if (authorizationResponse != null) {
            s.b.m.h.a.n1(state, "lastAuthorizationResponse", authorizationResponse.b());
        }
        TokenResponse lastTokenResponse = authService.e_4;
        if (lastTokenResponse != null) {
            // The token response keeps its originating request nested under "request", next to the
            // token fields.
            JSONObject responseJson = new JSONObject();
            net.openid.appauth.TokenRequest tokenRequestData = lastTokenResponse.a_4;
            JSONObject requestJson = new JSONObject();
            s.b.m.h.a.n1(requestJson, "configuration", tokenRequestData.a_4.b());
            s.b.m.h.a.l1(requestJson, "clientId", tokenRequestData.b);
            s.b.m.h.a.l1(requestJson, "grantType", tokenRequestData.c);
            s.b.m.h.a.o1(requestJson, "redirectUri", tokenRequestData.d);
            s.b.m.h.a.q1(requestJson, "scope", tokenRequestData.f);
            s.b.m.h.a.q1(requestJson, "authorizationCode", tokenRequestData.e);
            s.b.m.h.a.q1(requestJson, "refreshToken", tokenRequestData.g);
            s.b.m.h.a.n1(requestJson, "additionalParameters", s.b.m.h.a.d1(tokenRequestData.i));
            s.b.m.h.a.n1(responseJson, "request", requestJson);
            s.b.m.h.a.q1(responseJson, "token_type", lastTokenResponse.b);
            s.b.m.h.a.q1(responseJson, "access_token", lastTokenResponse.c);
            s.b.m.h.a.p1(responseJson, "expires_at", lastTokenResponse.d);
            s.b.m.h.a.q1(responseJson, "id_token", lastTokenResponse.e);
            s.b.m.h.a.q1(responseJson, "refresh_token", lastTokenResponse.f);
            s.b.m.h.a.q1(responseJson, "scope", lastTokenResponse.g);
            s.b.m.h.a.n1(responseJson, "additionalParameters", s.b.m.h.a.d1(lastTokenResponse.h));
            s.b.m.h.a.n1(state, "mLastTokenResponse", responseJson);
        }
        RegistrationResponse registrationResponse = authService.f;
        if (registrationResponse != null) {
            // The registration response also nests its request under "request", mirroring the
            // token response layout.
            JSONObject responseJson = new JSONObject();
            net.openid.appauth.RegistrationRequest registrationRequest = registrationResponse.a_4;
            JSONObject requestJson = new JSONObject();
            s.b.m.h.a.m1(requestJson, "redirect_uris", s.b.m.h.a.R1(registrationRequest.b));
            s.b.m.h.a.l1(requestJson, "application_type", registrationRequest.c);
            List<String> responseTypes = registrationRequest.d;
            // Response and grant types are left out entirely when null.
            if (responseTypes != null) {
                s.b.m.h.a.m1(requestJson, "response_types", s.b.m.h.a.R1(responseTypes));
            }
            List<String> grantTypes = registrationRequest.e;
            if (grantTypes != null) {
                s.b.m.h.a.m1(requestJson, "grant_types", s.b.m.h.a.R1(grantTypes));
            }
            s.b.m.h.a.q1(requestJson, "subject_type", registrationRequest.f);
            s.b.m.h.a.q1(requestJson, "token_endpoint_auth_method", registrationRequest.g_3);
            s.b.m.h.a.n1(requestJson, "configuration", registrationRequest.a_4.b());
            s.b.m.h.a.n1(requestJson, "additionalParameters", s.b.m.h.a.d1(registrationRequest.h));
            s.b.m.h.a.n1(responseJson, "request", requestJson);
            s.b.m.h.a.l1(responseJson, "client_id", registrationResponse.b);
            s.b.m.h.a.p1(responseJson, "client_id_issued_at", registrationResponse.c);
            s.b.m.h.a.q1(responseJson, "client_secret", registrationResponse.d);
            s.b.m.h.a.p1(responseJson, "client_secret_expires_at", registrationResponse.e_4);
            s.b.m.h.a.q1(responseJson, "registration_access_token", registrationResponse.f);
            s.b.m.h.a.o1(responseJson, "registration_client_uri", registrationResponse.g);
            s.b.m.h.a.q1(responseJson, "token_endpoint_auth_method", registrationResponse.h);
            s.b.m.h.a.n1(responseJson, "additionalParameters", s.b.m.h.a.d1(registrationResponse.i));
            s.b.m.h.a.n1(state, "lastRegistrationResponse", responseJson);
        }
        // The whole state, including tokens and client secret fields, is stored as one string next
        // to the email.
        String serializedState = state.toString();
        preferences.setCalendarInfo(new CalendarInfo(CalendarType.GOOGLE,
                email,
                serializedState));
        // Sent only after the calendar info is saved, so a receiver of "action_success" can read
        // the stored values.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(host.activity)
                .c(new Intent("action_success"));
    }

    public GoogleCalendarSaver(GoogleTokenExchangeCallback host, AuthState authService, TokenResponse tokenRequest,
                               AuthorizationException authException) {
        this.host = host;
        this.authService = authService;
        this.tokenRequest = tokenRequest;
        this.authException = authException;
    }
}
