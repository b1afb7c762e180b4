/*
 * Stores each emitted client roster properties object on the MeetMe activity and passes the same
 * object to its client roster container, so both hold one reference.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.push.model.PushRoster;

public final class MeetingRosterHandler implements io.reactivex.rxjava3.functions.Consumer {

    public final MeetMeActivity activity;

    public MeetingRosterHandler(MeetMeActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {

        PushRoster.ClientRosterProperties properties = activity.clientRosterProperties = (PushRoster.ClientRosterProperties) value;
        activity.clientRosterContainer.setClientRosterProperties(properties);
    }
}
