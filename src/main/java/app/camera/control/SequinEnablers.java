/*
 * Immutable set of five Sequin enabler flags with value equality, a hash built on 31 and a text
 * form that lists each flag. A mask constructor forces chosen flags to false, and the no-argument
 * constructor uses it to make all five false.
 */
package app.camera.control;

import app.util.text.TextHelper;

public final class SequinEnablers {

    // ---- [ Public Properties ] ----
    public final boolean meetingInfo;
    public final boolean clientFeature;
    public final boolean fiberCapability;
    public final boolean osCapability;
    public final boolean devFeature;

    public SequinEnablers(
        boolean meetingInfo,
        boolean clientFeature,
        boolean fiberCapability,
        boolean osCapability,
        boolean devFeature
    ) {
        this.meetingInfo = meetingInfo;
        this.clientFeature = clientFeature;
        this.fiberCapability = fiberCapability;
        this.osCapability = osCapability;
        this.devFeature = devFeature;
    }

    /**
     * Each set bit of the mask (1, 2, 4, 8, 0x10, in parameter order) selects false for that flag.
     */
    public SequinEnablers(
        boolean meetingInfo,
        boolean clientFeature,
        boolean fiberCapability,
        boolean osCapability,
        boolean devFeature,
        int defaultsMask
    ) {
        // For example, mask 0x05 sets bits 1 and 4, so meetingInfo and fiberCapability become
        // false while the other three keep their arguments; mask 0 changes nothing.
        boolean meetingInfoValue = (defaultsMask & 1) != 0 ? false : meetingInfo;
        boolean clientFeatureValue = (defaultsMask & 2) != 0 ? false : clientFeature;
        boolean fiberCapabilityValue = (defaultsMask & 4) != 0 ? false : fiberCapability;
        boolean osCapabilityValue = (defaultsMask & 8) != 0 ? false : osCapability;
        boolean devFeatureValue = (defaultsMask & 0x10) != 0 ? false : devFeature;
        this.meetingInfo = meetingInfoValue;
        this.clientFeature = clientFeatureValue;
        this.fiberCapability = fiberCapabilityValue;
        this.osCapability = osCapabilityValue;
        this.devFeature = devFeatureValue;
    }

    public SequinEnablers() {
        // 31 is 0x1F, which sets all five bits, so every flag is false whatever values are passed.
        this(false, false, false, false, false, 31);
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another SequinEnablers whose five flags all match.
        return other == this || other instanceof SequinEnablers &&
            meetingInfo == ((SequinEnablers) other).meetingInfo &&
            clientFeature == ((SequinEnablers) other).clientFeature &&
            fiberCapability == ((SequinEnablers) other).fiberCapability &&
            osCapability == ((SequinEnablers) other).osCapability &&
            devFeature == ((SequinEnablers) other).devFeature;
    }

    @Override
    public int hashCode() {
        // Each flag counts as 0 or 1 in a base-31 fold in field order; all true gives 31, 992,
        // 30783, 954304 and finally 954305, and all false gives 0.
        boolean bl = meetingInfo;
        int i = (bl ? 1 : 0) * 31;
        boolean bl2 = clientFeature;
        int result = (i + (bl2 ? 1 : 0)) * 31;
        boolean bl3 = fiberCapability;
        result = (result + (bl3 ? 1 : 0)) * 31;
        boolean bl4 = osCapability;
        result = (result + (bl4 ? 1 : 0)) * 31;
        boolean bl5 = devFeature;
        return result + (bl5 ? 1 : 0);
    }

    @Override
    public String toString() {
        // Lists the flags in field order, for example SequinEnablers(meetingInfo=true,
        // clientFeature=false, and so on).
        return TextHelper.newBuilderWith("SequinEnablers(meetingInfo=")
            .append(meetingInfo)
            .append(", clientFeature=")
            .append(clientFeature)
            .append(", fiberCapability=")
            .append(fiberCapability)
            .append(", osCapability=")
            .append(osCapability)
            .append(", devFeature=")
            .append(devFeature)
            .append(")")
            .toString();
    }
}
