/*
 * Holds a participant name, which may be null, and a raise-hand count as a mutable value;
 * equality, hashing and the text form use both fields.
 */
package e.a.a.raisehand.controller;

import app.util.text.TextHelper;

import kotlin.jvm.internal.Intrinsics;

public final class RaiseHandInfo {
    public String participantName = null;
    public int raiseHandCount;

    public RaiseHandInfo(String participantName, int raiseHandCount) {
        this.participantName = participantName;
        this.raiseHandCount = raiseHandCount;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            // The name comparison is null-safe, so two infos with null names and equal counts are
            // equal.
            return object instanceof RaiseHandInfo && Intrinsics.areEqual(this.participantName, ((RaiseHandInfo) object).participantName) && this.raiseHandCount == ((RaiseHandInfo) object).raiseHandCount;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String name = this.participantName;
        // For example, a null name with count 3 hashes to 0 * 31 + 3 = 3.
        return (name != null ? name.hashCode() : 0) * 31 + Integer.hashCode(this.raiseHandCount);
    }

    @Override
    public final String toString() {
        return TextHelper.appendIntString(TextHelper.newBuilderWith("RaiseHandInfo(participantName=").append(this.participantName).append(", raiseHandCount="), this.raiseHandCount, ")");
    }
}
