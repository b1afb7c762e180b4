/*
 * Keeps a reference to the SocketClient's read-only dominant speaker value, taken once in the
 * constructor, so that observers can watch the speaker without holding the client.
 */
package app.meeting.event;

import com.ralnoren.rxextensions.ObservableValueWithOptional;

import meetme.roster.RosterItemModel;

public final class DominantSpeakerHolder {
    public final ObservableValueWithOptional<RosterItemModel> dominantSpeaker;

    public DominantSpeakerHolder(SocketClient socketClient) {
        ObservableValueWithOptional<RosterItemModel> observableValueWithOptional = socketClient.dominantSpeaker;
        this.dominantSpeaker = observableValueWithOptional;
    }
}
