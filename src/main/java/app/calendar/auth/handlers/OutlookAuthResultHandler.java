/*
 * Handles the paired account and outcome from the Outlook sign-in stream, choosing one of three
 * paths by error type. On success it logs analytics, saves the account username as the Outlook
 * calendar choice, broadcasts action_success and closes the activity. When consent UI is required
 * it starts interactive sign-in again with the same converter. Any other error goes to the
 * activity's failure handling.
 */
package app.calendar.auth.handlers;

import android.content.Intent;
import android.util.Log;
import android.util.Pair;

import com.pelrarex.Base.calendar.CalendarInfo;
import com.pelrarex.Base.calendar.util.CalendarType;
import com.pelrarex.Base.calendar.util.OutlookAuthHandleActivity;
import com.pelrarex.Base.calendar.util.OutlookCBToObserveConverter;
import com.microsoft.identity.client.IAuthenticationResult;

import app.util.AnalyticsLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores valid Outlook 365 calendar credentials
 */
public final class OutlookAuthResultHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final OutlookAuthHandleActivity activity;
    public final OutlookCBToObserveConverter converter;

    @Override
    public final void accept(Object item) {
        // Only the second element, the outcome, is read; the account manager in the first element
        // is ignored.
        Pair pair = (Pair) item;
        OutlookCBToObserveConverter.AuthOutcome outcome = (OutlookCBToObserveConverter.AuthOutcome) pair.second;
        if (outcome.errorType == OutlookCBToObserveConverter.ErrorType.NONE) {
            IAuthenticationResult result = outcome.result;
            try {
                JSONObject properties = new JSONObject();
                properties.put("Status", "Success");
                AnalyticsLogger.trackEventWithProperties("O365 Calendar selected", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // No serialized auth state is saved for Outlook; the third argument is null, unlike
            // the Google path.
            activity.userPreferences.setCalendarInfo(new CalendarInfo(CalendarType.OUTLOOK,
                    result.getAccount().getUsername(),
                    null));
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity)
                    .sendBroadcast(new Intent("action_success"));
            // The activity is finished only after the preferences are written and the broadcast is
            // sent.
            activity.finish();
        } else if (outcome.errorType == OutlookCBToObserveConverter.ErrorType.CONSENT_UI_REQUIRED) {
            // The interactive request reuses the same converter, so its callback delivers the new
            // result to that converter rather than to this handler.
            MsalAccountManager.msalClient.acquireToken(activity, MsalAccountManager.scopes, converter);
            Log.e(OutlookAuthHandleActivity.TAG, "!!! could be refresh token is expired, revoked or user " +
                    "changes the password; or it could be that no token was found in " +
                    "the token cache ");
        } else {
            // Error types other than NONE and CONSENT_UI_REQUIRED reach the activity with no
            // throwable.
            activity.handleFailure(null);
        }
    }

    public OutlookAuthResultHandler(OutlookAuthHandleActivity activity, OutlookCBToObserveConverter converter) {
        this.activity = activity;
        this.converter = converter;
    }
}
