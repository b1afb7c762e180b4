/*
 * The error consumer for the consent subscription in LoginPresenter.completeLogin. It logs the
 * failure's message under LoginPresenter.TAG and tracks a failure analytics event whose Source
 * property is "Sign In".
 */
package app.util;

import android.util.Log;

import app.analytics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.functions.Consumer;

public final class ConsentLoginErrorHandler implements Consumer<Throwable> {
    public static final ConsentLoginErrorHandler INSTANCE = new ConsentLoginErrorHandler();

    public ConsentLoginErrorHandler() {
    }

    @Override
    public final void accept(Throwable it) {
        String tag = LoginPresenter.TAG;
        try {
            Log.e(LoginPresenter.TAG, "Consent API call on login failed !!! " + it.getLocalizedMessage());
            // Only put can throw JSONException here. Because it comes before the tracking call,
            // such a failure prints the stack trace and no event is sent.
            JSONObject properties = new JSONObject();
            properties.put("Source", "Sign In");
            Analytics.trackEventWithProperties("GDPR Consent API Failed", properties);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
