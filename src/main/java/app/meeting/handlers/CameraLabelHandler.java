/*
 * Copies each emitted string into the activity's camera label. An empty string leaves the label's
 * previous text in place, and the cast fails for any non-String value.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

public final class CameraLabelHandler implements io.reactivex.rxjava3.functions.Consumer {

    public final InMeetingActivity activity;

    public CameraLabelHandler(InMeetingActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {

        String label = (String) value;
        if (!label.isEmpty()) {
            activity.cameraLabel.setText(label);
        }
    }
}
