/*
 * An Rx Action that, when run, passes the fixed event name "Call Me Initiated" and the JSON
 * properties given at construction to Analytics.logEvent.
 */
package app.meeting.handlers;

import app.analytics.Analytics;

import org.json.JSONObject;

import io.reactivex.rxjava3.functions.Action;

public final class CallMeInitiatedAction implements Action {

    public final JSONObject data;

    public CallMeInitiatedAction(JSONObject data) {

        this.data = data;
    }

    @Override
    public final void run() {

        Analytics.logEvent("Call Me Initiated", data);
    }
}
