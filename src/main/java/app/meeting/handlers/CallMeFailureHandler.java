/*
 * Handles a failed call-me request. It tries to read a structured error from the HTTP error body
 * and reports its code and message to analytics when a message is present. It then marks the
 * shared call-me JSON record as failed and shows a short failure toast. The callMeData object
 * comes from the caller and is changed in place, so its holder sees the Failed status afterwards.
 */
package app.meeting.handlers;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeResponse;
import com.pelrarex.Base.view.ToastInfoView;
import com.google.gson.Gson;

import app.analytics.Analytics;
import app.meeting.pstn.PhoneAudioDialog;
import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public final class CallMeFailureHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetMeActivity activity;
    public final JSONObject callMeData;

    public CallMeFailureHandler(MeetMeActivity activity, JSONObject callMeData) {
        this.activity = activity;
        this.callMeData = callMeData;
    }

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        Log.e(MeetMeActivity.TAG, "Call Me Initiated Api Failed");
        CallMeResponse response = null;
        // Only HTTP errors carry a body to parse; network and other throwables go straight to the
        // status update and toast.
        if (throwable instanceof HttpException) {
            try {
                String errorBody = ((HttpException) throwable).response().errorBody().string();
                if (!TextUtils.isEmpty(errorBody)) {
                    response = new Gson().fromJson(errorBody, CallMeResponse.class);
                }
            } catch (Exception e) {
                Log.e(PhoneAudioDialog.TAG,
                        new StringBuilder("error occur while handling call me error response").append(e.getMessage()).toString());
                LogUtils.setCrashKeyString("Call_Me_Error_Response", "Exception : " + e.getMessage() + "Response : " + throwable.toString());
                e.printStackTrace();
            }
        }
        // An error response without a message sends no analytics event, even when it has an error
        // code.
        if (response != null && !TextUtils.isEmpty(response.getErrorMessage())) {
            JSONObject properties = new JSONObject();
            try {
                properties.put("error_code", response.getErrorCode());
                properties.put("Reason", response.getErrorMessage());
                Analytics.trackWithProperties("Call Me API Failed", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            this.callMeData.put("Status", "Failed");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ToastInfoView.show(this.activity, this.activity.getString(R.string.call_me_failed), Toast.LENGTH_SHORT);
        Log.e(MeetMeActivity.TAG, String.valueOf(throwable.getMessage()));
    }
}
