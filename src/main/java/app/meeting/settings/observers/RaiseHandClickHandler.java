/*
 * Handles a raise hand press by toggling the local endpoint's hand state. If the tentative state
 * is already RaiseHandRequested it requests LowerHand; otherwise it requests RaiseHandRequested.
 * The change is sent only when the network is reachable, and a no_internet toast is shown
 * otherwise. Either way, an analytics event tagged with the user's role is logged, whether or not
 * the request went out.
 */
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

public final class RaiseHandClickHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final BottomSheetFragment fragment;

    public RaiseHandClickHandler(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object ignored) {
        BottomSheetFragment bottomSheetFragment = this.fragment;
        // The endpoint GUID is read from the meeting info on each use, so the meeting info and
        // endpoint must be available before the click arrives.
        TextHelper.logInfoTwo("Raise Hand Clicked By Endpoint", bottomSheetFragment.meetingManager.getMeetingInfo().getEndpoint().getEndpointGuid(), "BottomSheetFragment");
        // equals compares against the RaiseHandRequested singleton, and a null tentative value
        // would throw here, so the state must be initialised first.
        if (bottomSheetFragment.meetingState.tentativeRaiseHandState.getValue().equals(RaiseHandState.RaiseHandRequestedState.INSTANCE)) {
            RaiseHandState.LowerHandState lowerHandState = RaiseHandState.LowerHandState.INSTANCE;
            // The network check comes before setRaisedHand, so an offline press leaves the hand
            // state unchanged and only shows the toast.
            if (NetworkUtils.checkNetworkAvailable(bottomSheetFragment.context)) {
                bottomSheetFragment.meetingState.setRaisedHand(bottomSheetFragment.meetingManager.getMeetingInfo().getEndpoint().getEndpointGuid(), lowerHandState);
            } else {
                Toast.makeText(bottomSheetFragment.context, R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
            // The properties hold one key naming the action and one value for the role. For
            // example, a moderator lowering a raised hand sends {"lowerHand":"moderator"}.
            try {
                JSONObject properties = new JSONObject();
                if (bottomSheetFragment.isModerator) {
                    properties.put("lowerHand", "moderator");
                } else {
                    properties.put("lowerHand", "participant");
                }
                AnalyticsLogger.Analytics.trackEventWithProperties("mobileAndroidRaiseHand", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Any state other than RaiseHandRequested, including LowerHand, leads to a raise
            // request.
            RaiseHandState raiseHandState = RaiseHandState.RaiseHandRequestedState.INSTANCE;
            if (NetworkUtils.checkNetworkAvailable(bottomSheetFragment.context)) {
                bottomSheetFragment.meetingState.setRaisedHand(bottomSheetFragment.meetingManager.getMeetingInfo().getEndpoint().getEndpointGuid(), raiseHandState);
            } else {
                Toast.makeText(bottomSheetFragment.context, R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
            try {
                // The raise branch logs the same event name with the key raiseHand. For example, a
                // non-moderator sends {"raiseHand":"participant"}.
                JSONObject properties = new JSONObject();
                if (bottomSheetFragment.isModerator) {
                    properties.put("raiseHand", "moderator");
                } else {
                    properties.put("raiseHand", "participant");
                }
                AnalyticsLogger.Analytics.trackEventWithProperties("mobileAndroidRaiseHand", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
