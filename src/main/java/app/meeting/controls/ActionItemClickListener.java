/*
 * Handles a tap on one row of the leave action sheet. It maps the row's value string to an option
 * code, then acts through the MeetingLeaveController held by the adapter's listener, which is cast
 * to LeaveOptions without a check. Options 0 and 3 leave the meeting, and 1 and 2 end it with a
 * delay of 0 or 900. Option 4 demotes the presenter, but only when the sheet was built with
 * canLeavePresenterRole. Each branch records an analytics event.
 */
package app.meeting.controls;

import android.view.View;

import com.pelrarex.Base.meeting.ui.PresenterActivity;

import app.util.DialogHelper;
import app.analytics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionItemClickListener implements View.OnClickListener {
    public final ActionSheetAdapter adapter;
    public final ActionSheetAdapter.ActionItem item;

    public ActionItemClickListener(ActionSheetAdapter actionSheetAdapter, ActionSheetAdapter.ActionItem actionItem) {
        this.adapter = actionSheetAdapter;
        this.item = actionItem;
    }

    @Override
    public final void onClick(View view) {
        ActionSheetAdapter actionSheetAdapter = this.adapter;
        ActionSheetAdapter.ActionItem actionItem = this.item;
        ActionSheetAdapter.ActionListener actionListener = actionSheetAdapter.listener;
        String value = actionItem.value;
        LeaveOptions leaveOptions = (LeaveOptions) actionListener;
        MeetingLeaveController leaveController = leaveOptions.leaveController;
        long delay = leaveOptions.delay;
        boolean isMeetMe = leaveOptions.isMeetMe;
        boolean canLeavePresenterRole = leaveOptions.canLeavePresenterRole;
        // Stays -1 when the value matches no case, so no branch below acts and the method simply
        // returns.
        int option = -1;
        try {
            // Matching is exact and case-sensitive, so these strings must equal the values
            // MeetingLeaveController gives each ActionItem.
            switch (value) {
                case "Leave Event":
                    option = 3;
                    break;
                case "Leave Meeting":
                    option = 0;
                    break;
                case "End meeting now":
                    option = 1;
                    break;
                case "Leave Presenter Role":
                    option = 4;
                    break;
                case "End in 15 mins":
                    option = 2;
                    break;
                default:
                    break;
            }
            // Plain leave: if the callbacks report an active call, the PSTN dialog decides whether
            // to end that call too; otherwise the session is left at once.
            if (option == 0) {
                Analytics.trackEvent("Hit leave meeting");
                MeetingLeaveController.LeaveCallbacks callback = leaveController.callback;
                if (callback != null && callback.isInCall()) {
                    DialogHelper.showPstnEndDialog(leaveController.activity, leaveController.pstnListener);
                    return;
                }
                leaveController.controller.leaveMeeting();
                return;
            }
            if (option == 1) {
                JSONObject properties = new JSONObject();
                properties.put("Delay", 0);
                Analytics.trackEventWithProperties("Hit end meeting", properties);
                // The first argument is the end delay: 0 here, and 900 (15 × 60) for the "End in
                // 15 mins" item; the second argument passes on the delay that hangUp received.
                leaveController.controller.endMeeting(0, delay);
                return;
            }
            if (option == 2) {
                JSONObject properties = new JSONObject();
                properties.put("Delay", 900);
                Analytics.trackEventWithProperties("Hit end meeting", properties);
                leaveController.controller.endMeeting(900, delay);
                return;
            }
            if (option == 3) {
                JSONObject properties = new JSONObject();
                // The role property is sent only for non-MeetMe meetings, which are the only ones
                // offered this item, so the event is normally recorded.
                if (!isMeetMe) {
                    properties.put("User Role", "Presenter ");
                    Analytics.trackEventWithProperties("Leave Event", properties);
                }
                leaveController.controller.leaveMeeting();
                Analytics.trackEvent("Event Ended");
                return;
            }
            // Option 4 also needs canLeavePresenterRole, and presenterHost must be a
            // PresenterActivity for the cast below.
            if (option != 4 || !canLeavePresenterRole) {
                return;
            }
            ((PresenterActivity) leaveController.presenterHost).demoteToUser();
        } catch (JSONException e) {
            // A JSONException from put is only logged, and since put runs before the end call,
            // that action is then skipped.
            e.printStackTrace();
        }
    }
}
