/*
 * Declares huddle calls built around AltBeacon Beacon objects. It fetches auth and shift
 * configuration as streams, posts a shift for a beacon, and registers a beacon with a pairing
 * code; the registration reports only completion or failure.
 */
package app.meeting2;

import com.pelrarex.Base.rest.model.huddle.HuddleAuthResponse;
import com.pelrarex.Base.rest.model.huddle.HuddlePutMeetings;
import com.pelrarex.Base.rest.model.huddle.HuddleShiftConfig;
import com.pelrarex.Base.rest.model.huddle.HuddleShiftId;

import org.altbeacon.beacon.Beacon;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

public interface HuddleApi
{
    Observable<HuddleAuthResponse> getAuthResponse();

    Observable<HuddleShiftConfig> getShiftConfig();

    Observable<HuddleShiftId> postShift(Beacon beacon, HuddlePutMeetings huddlePutMeetings);

    Completable registerBeacon(Beacon beacon, String pairingCode);
}
