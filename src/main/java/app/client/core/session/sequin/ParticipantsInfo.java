/*
 * Bundles the participant list, the server layout and the roster size into one immutable value
 * that compares, hashes and prints by all three fields.
 */
package app.client.core.session.sequin;

import app.util.text.TextHelper;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ParticipantsInfo {

    public final List<ParticipantStreamInfo> participants;

    public final ServerLayout serverLayout;

    public final int rosterParticipantsSize;

    public ParticipantsInfo(List<? extends ParticipantStreamInfo> participants, ServerLayout serverLayout, int rosterParticipantsSize) {
        super();
        // A null participant list is rejected with an exception here, while a null serverLayout is
        // accepted and hashes as 0.
        Intrinsics.checkNotNullParameter(participants, "participants");
        // The cast only narrows the declared element type; the field holds the caller's list
        // reference as passed.
        this.participants = (List<ParticipantStreamInfo>) participants;
        this.serverLayout = serverLayout;
        this.rosterParticipantsSize = rosterParticipantsSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ParticipantsInfo) {
                ParticipantsInfo participantsInfo = (ParticipantsInfo) obj;
                // List equality is element by element in order, so two infos whose participants
                // are equal but in a different order are not equal.
                if (Intrinsics.areEqual(this.participants, participantsInfo.participants) && Intrinsics.areEqual(this.serverLayout, participantsInfo.serverLayout)) {
                    if (this.rosterParticipantsSize == participantsInfo.rosterParticipantsSize) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<ParticipantStreamInfo> participants = this.participants;
        int result = participants != null ? participants.hashCode() : 0;
        ServerLayout serverLayout = this.serverLayout;
        // Each field is folded in with factor 31: with a list hash of 10, a null layout and a
        // roster size of 2, the result is (10 * 31 + 0) * 31 + 2 = 9612.
        return ((result * 31 + (serverLayout != null ? serverLayout.hashCode() : 0)) * 31) + Integer.hashCode(this.rosterParticipantsSize);
    }

    @Override
    public String toString() {
        return TextHelper.appendIntString(TextHelper.newBuilderWith("ParticipantsInfo(participants=").append(this.participants).append(", serverLayout=").append(this.serverLayout).append(", rosterParticipantsSize="), this.rosterParticipantsSize, ")");
    }

}
