/*
 * Captures the socket client's participant map, participant event stream and self-participant
 * value once, at construction, and exposes them as final fields for roster code.
 */
package meetme.roster;

import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableValueWithOptional;

import app.meeting.event.SocketClient;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the socket client's own roster map, participant events and self participant objects,
 * assigned without copying.
 */
public final class RosterItemHolder {
    public final ObservableValue<ConcurrentHashMap<String, RosterItemModel>> rosterItemModels;
    public final io.reactivex.rxjava3.core.Observable<RosterItemModel> itemSubject;
    public final ObservableValueWithOptional<RosterItemModel> selfParticipant;
    public final SocketClient client;

    public RosterItemHolder(SocketClient meetMeSocketClient) {
        client = meetMeSocketClient;
        // Fields are read once here, so if the client later replaces its own fields, this holder
        // still points at the earlier objects.
        ObservableValue<ConcurrentHashMap<String, RosterItemModel>> models = meetMeSocketClient.participants;
        rosterItemModels = models;
        itemSubject = meetMeSocketClient.participantEvents;
        selfParticipant = meetMeSocketClient.selfParticipant;
    }
}
