/*
 * Shows each emitted string as the microphone label text. An empty string leaves the current label
 * in place rather than blanking it.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

public final class MicLabelUpdater implements io.reactivex.rxjava3.functions.Consumer {
    public final InMeetingActivity activity;

    public MicLabelUpdater(InMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        String label = (String) o;
        if (!label.isEmpty()) {
            this.activity.micLabel.setText(label);
        }
    }
}
