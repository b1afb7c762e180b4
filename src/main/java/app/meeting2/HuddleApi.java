package app.meeting2;

import com.pelrarex.Base.rest.model.huddle.HuddleAuthResponse;
import com.pelrarex.Base.rest.model.huddle.HuddlePutMeetings;
import com.pelrarex.Base.rest.model.huddle.HuddleShiftConfig;
import com.pelrarex.Base.rest.model.huddle.HuddleShiftId;

import org.altbeacon.beacon.Beacon;

import s.b.m.b.d;
import s.b.m.b.r_2;

public interface HuddleApi
{
    r_2<HuddleAuthResponse> getAuthResponse();

    r_2<HuddleShiftConfig> getShiftConfig();

    /**
     * Both postShift and registerBeacon take an AltBeacon Beacon, so a caller needs a Beacon
     * object before either call.
     */
    r_2<HuddleShiftId> postShift(Beacon beacon, HuddlePutMeetings huddlePutMeetings);

    d registerBeacon(Beacon beacon, String pairingCode);
}
