/*
 * Handles a successful Call Me response. It marks the shared event JSON with a success status,
 * sets the phone state monitor to state 2, shows a short progress toast, and starts the activity's
 * Call Me timer. When a socket client exists, it also makes the activity that client's session
 * handler.
 */
package app.meeting.handlers;

import android.util.Log;
import android.widget.Toast;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeResponse;
import com.pelrarex.Base.view.ToastInfoView;

import app.meeting.event.SocketClient;
import app.meeting.telephony.PhoneStateMonitor;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallMeSuccessHandler implements io.reactivex.rxjava3.functions.Consumer {

    public final JSONObject eventData;

    public final MeetMeActivity activity;

    public CallMeSuccessHandler(MeetMeActivity activity, JSONObject eventData) {

        this.activity = activity;
        this.eventData = eventData;
    }

    @Override
    public final void accept(Object value) {

        CallMeResponse response = (CallMeResponse) value;
        Log.i(MeetMeActivity.TAG, "Call Me Initiated Api success");
        try {
            // eventData is the caller's own object, so this adds the Status key to that same JSON
            // in place.
            eventData.put("Status", "Success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PhoneStateMonitor.getInstance(activity).setState(2);
        ToastInfoView.show(activity, activity.getString(R.string.call_me_progress), Toast.LENGTH_SHORT);
        activity.startCallMeTimer();
        SocketClient socketClient = activity.socketClient;
        // A null socket client is skipped, and the success steps above have already run by then.
        if (socketClient != null) {
            socketClient.sessionHandler = activity;
        }
    }
}
