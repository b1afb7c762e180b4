package app.meeting.settings.observers;

import android.widget.Toast;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

import app.util.AnalyticsLogger;
import app.util.NetworkUtils;
import app.util.text.TextHelper;

import e.a.a.raisehand.controller.RaiseHandState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Toggles the local hand: lowers it when a raise is requested, otherwise raises it, and tracks the
 * action with the user's role.
 */
public final class RaiseHandClickHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final BottomSheetFragment fragment;

    public RaiseHandClickHandler(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    @Override // s.b.m.d.f
    public void accept(Object obj) {
        BottomSheetFragment bottomSheetFragment = this.fragment;
        TextHelper.logInfoTwo("Raise Hand Clicked By Endpoint", bottomSheetFragment.meetingManager.getMeetingInfo().getEndpoint().getEndpointGuid(), "BottomSheetFragment");
        // Only RaiseHandRequestedState counts as raised; any other state, including lowered, leads
        // to a raise.
        if (bottomSheetFragment.meetingState.tentativeRaiseHandState.getValue().equals(RaiseHandState.RaiseHandRequestedState.INSTANCE)) {
            RaiseHandState.LowerHandState lowerHandState = RaiseHandState.LowerHandState.INSTANCE;
            if (NetworkUtils.checkNetworkAvailable(bottomSheetFragment.context)) {
                bottomSheetFragment.meetingState.setRaisedHand(bottomSheetFragment.meetingManager.getMeetingInfo().getEndpoint().getEndpointGuid(), lowerHandState);
            } else {
                Toast.makeText(bottomSheetFragment.context, R.string.no_internet, 0).show();
            }
            try {
                JSONObject jSONObject = new JSONObject();
                // The key records the direction and the value the role; a JSONException only
                // prints its trace and skips tracking.
                if (bottomSheetFragment.isModerator) {
                    jSONObject.put("lowerHand", "moderator");
                } else {
                    jSONObject.put("lowerHand", "participant");
                }
                AnalyticsLogger.Analytics.trackEventWithProperties("mobileAndroidRaiseHand", jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            RaiseHandState raiseHandState = RaiseHandState.RaiseHandRequestedState.INSTANCE;
            if (NetworkUtils.checkNetworkAvailable(bottomSheetFragment.context)) {
                bottomSheetFragment.meetingState.setRaisedHand(bottomSheetFragment.meetingManager.getMeetingInfo().getEndpoint().getEndpointGuid(), raiseHandState);
            } else {
                Toast.makeText(bottomSheetFragment.context, R.string.no_internet, 0).show();
            }
            try {
                JSONObject jSONObject2 = new JSONObject();
                if (bottomSheetFragment.isModerator) {
                    jSONObject2.put("raiseHand", "moderator");
                } else {
                    jSONObject2.put("raiseHand", "participant");
                }
                AnalyticsLogger.Analytics.trackEventWithProperties("mobileAndroidRaiseHand", jSONObject2);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }
}
