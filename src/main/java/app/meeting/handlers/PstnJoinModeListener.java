/*
 * Handles the option picked in the phone-audio dialog. With network available, option 1 tracks a
 * dial-in switch and starts the bottom sheet's call controller as a PstnPresenter. Option 2 tracks
 * a dial-out switch and opens the call-me screen. Other values do nothing.
 */
package app.meeting.handlers;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.view.ToastInfoView;

import app.meeting.pstn.PhoneAudioDialog;
import app.meeting.pstn.PstnPresenter;
import app.analytics.Analytics;
import app.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PstnJoinModeListener implements PhoneAudioDialog.OptionListener {
    public final MeetMeActivity owner;
    /**
     * Holds the analytics properties of the latest selection. A new object replaces it each time,
     * and it stays null until option 1 or 2 is picked while online.
     */
    public JSONObject joinCallHash = null;

    public PstnJoinModeListener(MeetMeActivity meetMeActivity) {
        this.owner = meetMeActivity;
    }

    @Override
    public void onOptionSelected(int option) {
        // Without network only a connection toast is shown, whichever option was picked.
        if (!NetworkUtils.isConnected(this.owner)) {
            String tag = MeetMeActivity.TAG2;
            Log.i(MeetMeActivity.TAG2, "joinPstnCall : network not available");
            Activity meetMeActivity = this.owner;
            ToastInfoView.show(meetMeActivity, meetMeActivity.getString(R.string.checkConnection), Toast.LENGTH_SHORT);
        } else if (option == 1) {
            this.joinCallHash = new JSONObject();
            try {
                this.joinCallHash.put("Pstn Join Mode", "PSTN Dial In");
            } catch (JSONException e) {
                // A failed put only prints the stack trace; the event is still tracked with
                // whatever properties the object holds.
                e.printStackTrace();
            }
            Analytics.trackEventWithProperties("Switch to Phone audio", this.joinCallHash);
            ((PstnPresenter) this.owner.bottomSheetFragment.callController).start();
        } else if (option == 2) {
            this.joinCallHash = new JSONObject();
            try {
                this.joinCallHash.put("Pstn Join Mode", "PSTN Dial Out");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Analytics.trackEventWithProperties("Switch to Phone audio", this.joinCallHash);
            this.owner.showCallMeScreen();
        }
    }
}
