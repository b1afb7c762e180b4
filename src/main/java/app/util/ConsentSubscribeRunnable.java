/*
 * The completion action for the consent subscription in LoginPresenter.completeLogin. It logs and
 * tracks a success event with Source "Sign In". It runs after LoginCompleteRunnable, because
 * doOnComplete comes before the subscriber.
 */
package app.util;

import android.util.Log;

import app.analytics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.functions.Action;

public final class ConsentSubscribeRunnable implements Action {
    public static final ConsentSubscribeRunnable INSTANCE = new ConsentSubscribeRunnable();

    public ConsentSubscribeRunnable() {
    }

    @Override
    public final void run() {
        String tag = LoginPresenter.TAG;
        try {
            Log.i(LoginPresenter.TAG, "Consent API Subscribed");
            // If put throws, the stack trace is printed and the success event is skipped.
            JSONObject properties = new JSONObject();
            properties.put("Source", "Sign In");
            Analytics.trackEventWithProperties("GDPR Consent API Succeeded", properties);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
