/*
 * Dialog callback for the in-meeting microphone permission prompt. The extra button reopens the
 * meeting module's permission-denied dialog with the rationale and settings flags captured at
 * construction. The action button starts a new RECORD_AUDIO request, passing 4 as the request
 * code. Cancel and dismiss do nothing.
 */
package app.meeting.handlers;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;

import app.util.DialogHelper;

public class AudioPermissionCallback implements DialogHelper.DialogCallback {
    public final InMeetingActivity inMeetingActivity;
    public final boolean showRationale;
    public final boolean showSettings;

    public AudioPermissionCallback(InMeetingActivity activity, boolean showRationaleFlag, boolean showSettingsFlag) {
        this.inMeetingActivity = activity;
        this.showRationale = showRationaleFlag;
        this.showSettings = showSettingsFlag;
    }

    @Override
    public void onExtra() {
        String tag = InMeetingActivity.TAG;
        Log.i(InMeetingActivity.TAG, "showPermissionDeniedDialog");
        // Both flags pass through unchanged, so the denied dialog reflects the state seen when
        // this callback was built.
        this.inMeetingActivity.meetingModule.showPermissionDeniedDialog(this.showRationale, this.showSettings);
    }

    @Override
    public void onAction() {
        RuntimePermissionHandler.requestRuntimePermissions(this.inMeetingActivity, new String[]{"android.permission.RECORD_AUDIO"}, 4);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
