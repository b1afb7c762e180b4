/*
 * RxJava mapping function that hands each AggregatedMeetingResponse to the owning
 * MeetingSessionController's buildMeetingInfo, together with the init params and primary flag
 * captured at construction.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.meeting.AggregatedMeetingResponse;
import com.pelrarex.Base.services.model.MeetingInitParams;

public final class AggregatedMeetingMapper implements io.reactivex.rxjava3.functions.Function {
    public final MeetingSessionController owner;
    public final MeetingInitParams initParams;
    public final boolean isPrimary;

    public AggregatedMeetingMapper(MeetingSessionController owner, MeetingInitParams initParams, boolean isPrimary) {
        this.owner = owner;
        this.initParams = initParams;
        this.isPrimary = isPrimary;
    }

    @Override
    public final Object apply(Object obj) {
        // The cast throws ClassCastException if the upstream emits anything other than an
        // AggregatedMeetingResponse.
        return this.owner.buildMeetingInfo((AggregatedMeetingResponse) obj, this.initParams, this.isPrimary);
    }
}
