/*
 * Saves a Google calendar choice once the user's profile arrives. It records a success analytics
 * event, applies the token response or error to the AppAuth state, and stores the account email
 * with the serialized state. It then tells the app through a local broadcast.
 */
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
    /**
     * Supplies the activity whose preferences receive the calendar info and which is the broadcast
     * context.
     */
    public final GoogleTokenExchangeCallback host;
    public final AuthState authService;
    public final TokenResponse tokenRequest;
    /**
     * May be null when the token exchange succeeded; it is handed to AuthState.update together
     * with the response.
     */
    public final AuthorizationException authException;

    /**
     * Stores the selected Google calendar together with the serialized auth state
     */
    @Override
    public final void accept(Object item) {
        UserInfo userInfo = (UserInfo) item;
        // Analytics failures are only printed, so a JSON error never stops the credentials from
        // being saved.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Status", "Success");
            AnalyticsLogger.trackEventWithProperties("Google Calendar selected", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This must run before serialization, or the stored string would lack the tokens from this
        // exchange.
        authService.update(tokenRequest, authException);
        UserPreferences preferences = host.activity.userPreferences;
        String email = userInfo.getEmail();
        // Serialize the auth state. Key names and nesting form the stored format, and any reader
        // of the saved string depends on them.
        String serializedState = authService.jsonSerializeString();
        // Replaces any stored calendar choice with the Google type, the profile email and the auth
        // state string.
        preferences.setCalendarInfo(new CalendarInfo(CalendarType.GOOGLE,
                email,
                serializedState));
        // A local broadcast reaches only receivers in this app process that registered for
        // action_success.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(host.activity)
                .sendBroadcast(new Intent("action_success"));
    }

    public GoogleCalendarSaver(GoogleTokenExchangeCallback host, AuthState authService, TokenResponse tokenRequest,
                               AuthorizationException authException) {
        this.host = host;
        this.authService = authService;
        this.tokenRequest = tokenRequest;
        this.authException = authException;
    }
}
