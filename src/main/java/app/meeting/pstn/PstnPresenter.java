/*
 * Drives PSTN dial-in for a meeting. start() logs analytics and posts ShowChooserTask, which opens
 * the number chooser. Once a pairing succeeds, PstnPairingAction calls onConnectionCreated, which
 * builds a dial string of the number, pauses, the pairing code and '#'. That string goes through
 * the CALL_PHONE permission check in dialNumber and then callNumber, which launches the call
 * intent. Errors go to the ErrorHandler through PstnErrorAction. The dialNumber and
 * pairingResponse fields carry state between these steps.
 */
package app.meeting.pstn;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.pstn.PstnNumberChooser;
import com.pelrarex.Base.rest.model.meeting.pstn.PSTNInfo;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnPairingResponse;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;

import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl;
import app.meeting.telephony.PhoneStateMonitor;
import app.meeting2.MeetingApi;
import app.util.DialogHelper;
import app.util.ErrorHandler;
import app.analytics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class PstnPresenter implements PstnActions, PstnNumberChooser.Callback {

    public static final String TAG = "i";

    public MeetingApi meetingContext;
    public Activity activity;
    public PstnListener listener;
    public MeetingInfo meetingInfo;
    public View anchorView;
    public PstnNumberChooser numberChooser;
    /**
     * Set only in onConnectionCreated; until then, callNumber passes null to the listener.
     */
    public PstnPairingResponse pairingResponse;
    public ErrorHandler router;
    /**
     * Holds the dial string between dialNumber and callNumber, so the call can still be placed
     * after a permission prompt has returned.
     */
    public String dialNumber;

    /**
     * The activity's application context must be a RalnorenApplication; the meeting context and
     * error router come from its activity component.
     */
    public PstnPresenter(Activity activity, MeetingInfo meetingInfo, PstnListener listener) {
        RalnorenApplication app = (RalnorenApplication) activity.getApplicationContext();
        AppComponentHolder factory = (AppComponentHolder) app.moduleFactory;
        JoinComponentImpl component = (JoinComponentImpl) factory.buildActivityComponent(activity);
        meetingContext = component.getMeetingApi();
        router = component.errorHandler.get();

        this.activity = activity;
        this.meetingInfo = meetingInfo;
        this.listener = listener;
    }


    public void start() {
        try {
            // trackEvents when joined via PSTN
            JSONObject data = new JSONObject();
            if (meetingInfo != null && meetingInfo.getPstnInfo() != null) {
                data.put("Audio Integrated Partner", meetingInfo.getPstnInfo().isPartnerIntegratedMeeting());
                Analytics.trackEventWithProperties("Joined in PSTN mode", data);
            }


        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }

        if (meetingInfo != null) {
            // A Handler created here uses the calling thread's Looper, so start must run on a
            // thread that has one, such as the main thread. With no meeting info, no chooser is
            // ever scheduled.
            new Handler().postDelayed(new ShowChooserTask(this), 300);
        }
    }

    /**
     * Keeps a leading '+', then every digit in the string; for example "+1 (555) 010-2000" becomes
     * "+15550102000". The input must be non-empty, because charAt(0) throws on an empty string.
     */
    public final String digitsOnly(String number) {
        StringBuilder sb = new StringBuilder();
        if (number.charAt(0) == '+') {
            sb.append(number.charAt(0));
        }
        for (char next : number.toCharArray()) {
            if (Character.isDigit(next)) {
                sb.append(next);
            }
        }
        return sb.toString();
    }

    /**
     * Requires meetingInfo to be non-null, which start guarantees before posting this.
     */
    void showChooser() {
        PSTNInfo info = meetingInfo.getPstnInfo();
        Bundle bundle = new Bundle();
        bundle.putParcelable("pstn_info", info);
        numberChooser = new PstnNumberChooser();
        numberChooser.setArguments(bundle);
        numberChooser.callback = this;
        numberChooser.anchorView = anchorView;
        // The chooser is always built and stored, but it is only shown when the listener does not
        // suppress it.
        if (!listener.isChooserSuppressed()) {
            Analytics.trackEvent("PSTN Dial In Number Selection Shown");
            numberChooser.showDialog(((AppCompatActivity) activity).getSupportFragmentManager(), PstnNumberChooser.TAG);
        }
    }

    public final void dialNumber(String number) {

        PhoneStateMonitor phoneStateMonitor = PhoneStateMonitor.getInstance(activity);
        // The phone-state monitor is moved to state 1 before the permission check, so the
        // transition happens whether or not the call goes ahead.
        phoneStateMonitor.transitionTo(1);

        // Check phone permission
        dialNumber = number;
        String permission = Manifest.permission.CALL_PHONE;
        String[] permissions = {permission};
        // Request code 5 tags the permission request. When a prompt is shown, nothing is dialled
        // here, and callNumber uses the stored dialNumber whenever it runs.
        boolean prompting = RuntimePermissionHandler.requestRuntimePermissions(activity, permissions, 5);
        if (!prompting) {
            callNumber();
        }
    }

    public void callNumber() {
        // Permission is checked again here because this method can be reached after the user has
        // denied the prompt.
        if (!RuntimePermissionHandler.hasPermission(activity, Manifest.permission.CALL_PHONE)) {
            DialogHelper.showOkDialog(activity, activity.getString(R.string.phone_permission), activity.getString(R.string.phone_permission_info));
            return;
        }
            Analytics.trackEvent("PSTN Number Selected");
        if (numberChooser != null && numberChooser.isDialogShowing()) {
            numberChooser.dismissDialog();
        }
        if (listener != null) {
            listener.onNumberSelected(pairingResponse);
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(new StringBuilder("tel:")
                .append(Uri.encode(dialNumber)).toString()));
        // The first attempt targets the system telecom package; the catch block below retries
        // without a package restriction.
        intent.setPackage("com.android.server.telecom");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            // If the telecom package has no matching activity, this retries with any ACTION_CALL
            // handler. If no handler exists at all, the failure is logged.
            Intent fallBackIntent = new Intent(Intent.ACTION_CALL);
            fallBackIntent.setData(Uri.parse(new StringBuilder("tel:")
                    .append(Uri.encode(dialNumber)).toString()));
            try {
                activity.startActivity(fallBackIntent);
            } catch (ActivityNotFoundException noHandler) {
                Log.e(TAG, "No activity handles the call intent", noHandler);
            }
        }
    }

    void onConnectionCreated(PstnPairingResponse response, String number) {
        pairingResponse = response;
        Log.i(TAG, new StringBuilder("onSelectPstnNumber: pstnPairingResponse").append(pairingResponse.getConnectionGuid()).toString());
        // The result is the cleaned number, three commas, the pairing code and '#'. For example,
        // "+1 555-0100" with code 1234 gives "+15550100,,,1234#".
        String numberToDial = digitsOnly(number) + ",,," + pairingResponse.getPairingCode() + "#";
        dialNumber(numberToDial);
        // dialNumber may already have reached callNumber and the listener synchronously before
        // this line stores the dial string on the response.
        response.setDialerNumber(numberToDial);
    }

    void onConnectionError(Throwable error) {
        router.handleError(error);
    }

    public interface PstnListener {
        boolean isChooserSuppressed();

        void onNumberSelected(PstnPairingResponse pairingResponse);

        void onChooserClosed();
    }

}
