/*
 * Runs the hang-up flow for a meeting screen. Views registered with registerButton share one
 * HangUpClickListener, which calls hangUp. hangUp stops several timers, then either builds an
 * action sheet of leave options or leaves directly. The sheet's items carry fixed value strings
 * that ActionItemClickListener matches, and a LeaveOptions snapshot carries the delay and role
 * flags through to that click. callback, presenterHost and moderator are set from outside after
 * construction; presenterHost is needed when the sheet path is taken for a non-MeetMe meeting.
 */
package app.meeting.controls;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.ui.PresenterActivity;
import com.pelrarex.Base.push.socket.Listener;
import com.pelrarex.Base.services.model.EventDetails;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.view.actionsheet.ActionSheet;

import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.camera.control.MeetingSession;
import app.util.DialogHelper;
import app.analytics.Analytics;
import timetracker.TimeTracker;

import java.util.ArrayList;
import java.util.List;

public class MeetingLeaveController {
    public static final String TAG = "j";
    /**
     * Holds the last sheet shown, so hangUp can refuse to open a second one while it is still
     * showing.
     */
    public ActionSheet actionSheet;
    public PresenterHost presenterHost;
    public LeaveCallbacks callback;
    /**
     * While false, hangUp skips the sheet unless force is true.
     */
    public boolean moderator = false;
    public Activity activity;
    public MeetingSession controller;
    public List<View> views;
    public PstnDialogListener pstnListener;
    public View.OnClickListener clickListener;
    public UserPreferences tracker;

    /**
     * Handles the PSTN end dialog. The action button ends the call through callback and then
     * leaves. The extra button leaves but keeps the call. Cancel and dismiss do nothing, so the
     * user stays in the meeting.
     */
    public class PstnDialogListener implements DialogHelper.DialogCallback {
        private PstnDialogListener() {
        }

        @Override
        public void onAction() {
            Analytics.trackBooleanEvent("End PSTN also", true);
            MeetingLeaveController.this.callback.endCall();
            MeetingLeaveController.this.controller.leaveMeeting();
        }

        @Override
        public void onExtra() {
            Analytics.trackBooleanEvent("End PSTN also", false);
            MeetingLeaveController.this.controller.leaveMeeting();
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onDismiss() {
        }
    }

    /**
     * Lets the host report and end a separate running call; when callback is null, leaving never
     * asks about one.
     */
    public interface LeaveCallbacks {
        boolean isInCall();

        void endCall();
    }

    public interface PresenterHost {
    }

    public MeetingLeaveController(Activity activity, MeetingSession meetingSession) {
        this.activity = activity;
        this.controller = meetingSession;
        this.views = new ArrayList<>(3);
        this.pstnListener = new PstnDialogListener();
        this.clickListener = new HangUpClickListener(this);
        // The activity's application context must be a RalnorenApplication for this lookup chain.
        this.tracker = ((DaggerMeetingComponent) ((AppComponentHolder) ((RalnorenApplication) activity.getApplicationContext()).moduleFactory).rootComponent).getConfigStore();
    }

    /**
     * A view registered twice is ignored, so each registered view gets the listener once.
     */
    public void registerButton(View view) {
        if (!this.views.contains(view)) {
            this.views.add(view);
            view.setOnClickListener(this.clickListener);
        }
    }

    public void hangUp(boolean force, long delay) {
        boolean isModerator = false;
        // Timers 3 through 7 are stopped on every request, even one that is ignored below because
        // a sheet is already showing.
        TimeTracker.stop(3);
        TimeTracker.stop(4);
        TimeTracker.stop(5);
        TimeTracker.stop(6);
        TimeTracker.stop(7);
        Analytics.trackEvent("Hit Hang Up");
        // A sheet already on screen blocks a new one, and the request is then only logged.
        if (this.actionSheet == null || !this.actionSheet.isDialogShowing()) {
            if (this.controller.meetingMode == MeetingMode.COMMUTE) {
                Analytics.trackEvent("Hang up clicked in Commute Mode");
            }
            // The sheet is shown for a moderator or when force is true; otherwise the user leaves
            // without confirmation.
            if (this.moderator || force) {
                boolean isMeetMe = this.controller.meetingType2 == Listener.TypeOfMeeting.MEETME;
                boolean canLeavePresenterRole;
                if (!isMeetMe) {
                    PresenterActivity presenterActivity = (PresenterActivity) this.presenterHost;
                    EventDetails eventDetails = presenterActivity.eventDetails;
                    // The presenter role can be left when event details exist and either
                    // registration is off, or it is on and a registration token is present.
                    // Example: registration on with an empty token gives false, so that item is
                    // hidden.
                    canLeavePresenterRole = eventDetails != null && (!eventDetails.isEnableRegistration() || (presenterActivity.eventDetails.isEnableRegistration() && !TextUtils.isEmpty(presenterActivity.initParams.getRegToken())));
                } else {
                    canLeavePresenterRole = false;
                }
                // A fresh sheet and adapter are built for each request, so the listener's flags
                // always match the request that opened the sheet.
                this.actionSheet = new ActionSheet();
                ActionSheetAdapter actionSheetAdapter = new ActionSheetAdapter(this.activity);
                this.actionSheet.adapter = actionSheetAdapter;
                // Must be set before show, because every row click casts this listener to
                // LeaveOptions.
                actionSheetAdapter.listener = new LeaveOptions(this, delay, isMeetMe, canLeavePresenterRole);
                if (isMeetMe) {
                    actionSheetAdapter.addItem(new ActionSheetAdapter.ActionItem(this.activity.getString(R.string.leave_meeting), "Leave Meeting", Boolean.valueOf(true)));
                    MeetingInfo meetingInfo = this.controller.meetingInfo;
                    if (meetingInfo != null) {
                        isModerator = meetingInfo.isModerator();
                    }
                    // The end options need both meetingInfo's moderator flag and the local
                    // moderator field; a null meetingInfo leaves isModerator false.
                    if (isModerator && this.moderator) {
                        actionSheetAdapter.addItem(new ActionSheetAdapter.ActionItem(this.activity.getString(R.string.end_meeting_delay), "End in 15 mins", Boolean.valueOf(false)));
                        String string = this.activity.getString(R.string.end_meeting_for_everyone);
                        actionSheetAdapter.addItem(new ActionSheetAdapter.ActionItem(string, "End meeting now", Boolean.valueOf(false)));
                    }
                } else {
                    actionSheetAdapter.addItem(new ActionSheetAdapter.ActionItem(this.activity.getString(R.string.exit_event_now), "Leave Event", Boolean.valueOf(true)));
                    if (canLeavePresenterRole) {
                        actionSheetAdapter.addItem(new ActionSheetAdapter.ActionItem(this.activity.getString(R.string.leave_pres_role), "Leave Presenter Role", Boolean.valueOf(false)));
                    }
                }
                // The activity must be a BaseActivity to supply the fragment manager.
                this.actionSheet.show(((BaseActivity) this.activity).getSupportFragmentManager(), TAG);
                return;
            }
            Log.i(TAG, "Leaving meeting without showing confirmation dialog");
            // This is the same path as the Leave Meeting item: the PSTN dialog when a call is
            // active, otherwise a direct leave.
            LeaveCallbacks leaveCallbacks = this.callback;
            if (leaveCallbacks != null && leaveCallbacks.isInCall()) {
                DialogHelper.showPstnEndDialog(this.activity, this.pstnListener);
            } else {
                this.controller.leaveMeeting();
            }
            return;
        }
        Log.w(TAG, "Ignoring show alert request as a Hang Up alert is already being shown");
    }
}
