/*
 * Pairs a server layout with a slot count as an immutable value; equality, hashing and the text
 * form all use exactly these two fields.
 */
package app.client.core.session.sequin;

import app.util.text.TextHelper;

import kotlin.jvm.internal.Intrinsics;

public final class MeetingLayoutWithNumberOfSlots {

    public final ServerLayout serverLayout;

    public final int numberOfSlots;

    public MeetingLayoutWithNumberOfSlots(ServerLayout serverLayout, int numberOfSlots) {
        this.serverLayout = serverLayout;
        this.numberOfSlots = numberOfSlots;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MeetingLayoutWithNumberOfSlots) {
                MeetingLayoutWithNumberOfSlots meetingLayoutWithNumberOfSlots = (MeetingLayoutWithNumberOfSlots) obj;
                // Intrinsics.areEqual tolerates a null layout, and ServerLayout subclasses keep
                // Object equality, so only the same layout object matches.
                if (Intrinsics.areEqual(this.serverLayout, meetingLayoutWithNumberOfSlots.serverLayout)) {
                    if (this.numberOfSlots == meetingLayoutWithNumberOfSlots.numberOfSlots) {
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
        ServerLayout serverLayout = this.serverLayout;
        // A null layout hashes as 0, so a null layout with 4 slots gives 0 * 31 + 4 = 4.
        return ((serverLayout != null ? serverLayout.hashCode() : 0) * 31) + Integer.hashCode(this.numberOfSlots);
    }

    @Override
    public String toString() {
        return TextHelper.appendIntString(TextHelper.newBuilderWith("MeetingLayoutWithNumberOfSlots(serverLayout=").append(this.serverLayout).append(", numberOfSlots="), this.numberOfSlots, ")");
    }
}
