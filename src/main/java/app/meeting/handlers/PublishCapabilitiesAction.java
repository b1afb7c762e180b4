/*
 * Completion action that logs a success message under the in-meeting activity's tag after
 * capabilities are published. One stateless shared INSTANCE is reused.
 */
package app.meeting.handlers;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

public final class PublishCapabilitiesAction implements io.reactivex.rxjava3.functions.Action {
    public static final PublishCapabilitiesAction INSTANCE = new PublishCapabilitiesAction();

    public PublishCapabilitiesAction() {
    }

    @Override
    public final void run() {
        Log.i(InMeetingActivity.TAG, "Successfully Publish capabilities");
    }
}
