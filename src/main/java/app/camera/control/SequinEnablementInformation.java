/*
 * Immutable value that pairs a Sequin enabled flag with the SequinEnablers behind it, with
 * value-based equality, hashing and text form.
 */
package app.camera.control;

import app.util.text.TextHelper;

public final class SequinEnablementInformation {

    // ---- [ Public Properties ] ----
    public final boolean isSequinEnabled;
    public final SequinEnablers sequinEnablers;

    /**
     * Bit 1 of the mask selects the default value (false) for isSequinEnabled.
     */
    public SequinEnablementInformation(boolean isSequinEnabled, SequinEnablers sequinEnablers, int defaultsMask) {
        // For example, (true, enablers, 1) stores false, while a mask of 0 or 2 keeps true; the
        // other bits are ignored.
        boolean enabled = (defaultsMask & 1) != 0 ? false : isSequinEnabled;
        this.isSequinEnabled = enabled;
        this.sequinEnablers = sequinEnablers;
    }

    public SequinEnablementInformation(boolean isSequinEnabled, SequinEnablers sequinEnablers) {
        this.isSequinEnabled = isSequinEnabled;
        this.sequinEnablers = sequinEnablers;
    }

    @Override
    public boolean equals(Object other) {
        // Intrinsics.areEqual compares the enablers in a null-safe way, so two instances with null
        // enablers and the same flag are equal.
        return this == other || other instanceof SequinEnablementInformation &&
            isSequinEnabled == ((SequinEnablementInformation) other).isSequinEnabled &&
            kotlin.jvm.internal.Intrinsics.areEqual(sequinEnablers, ((SequinEnablementInformation) other).sequinEnablers);
    }

    @Override
    public int hashCode() {
        boolean bl = isSequinEnabled;
        // The flag counts as 0 or 1, times 31, plus the enablers' hash or 0 when they are null;
        // for example, true with null enablers gives 31.
        int result = (bl ? 1 : 0) * 31;
        return result + (sequinEnablers != null ? sequinEnablers.hashCode() : 0);
    }

    @Override
    public String toString() {
        return TextHelper.newBuilderWith("SequinEnablementInformation(isSequinToBeEnabledForTheMeeting=")
            .append(isSequinEnabled)
            .append(", sequinEnablers=")
            .append(sequinEnablers)
            .append(")")
            .toString();
    }
}
