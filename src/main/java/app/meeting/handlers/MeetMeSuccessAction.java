/*
 * Finishes the interpreter dialog flow on success. When the activity's interpreter view model has
 * a selected interpreter, it tracks a dismissal event and forwards that participant to the meeting
 * event handler.
 */
package app.meeting.handlers;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

import java.util.Objects;

import app.analytics.Analytics;

public final class MeetMeSuccessAction implements io.reactivex.rxjava3.functions.Action {
    public final MeetMeActivity.InterpreterDialogCallback listener;

    public MeetMeSuccessAction(MeetMeActivity.InterpreterDialogCallback dialogCallback) {
        this.listener = dialogCallback;
    }

    @Override
    public final void run() {
        MeetMeActivity.InterpreterDialogCallback callback = this.listener;
        // Fails fast with a NullPointerException if the action was built without a callback.
        Objects.requireNonNull(callback);
        Log.i(MeetMeActivity.TAG, "Success");
        if (callback.activity.interpreterViewModel.selectedInterpreter != null) {
            Analytics.trackEvent("interpreterDismissed");
            callback.activity.meetingEventHandler.onParticipantUpdated(callback.activity.interpreterViewModel.selectedInterpreter);
        }
        BottomSheetFragment bottomSheetFragment = callback.activity.bottomSheetFragment;
        // The bottom sheet may be absent. When it exists, its interpreter-selected flag is
        // cleared.
        if (bottomSheetFragment != null) {
            bottomSheetFragment.interpreterSelected = false;
        }
    }
}
