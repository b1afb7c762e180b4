/*
 * A sealed set of three device performance tiers, each a singleton that carries a numeric level:
 * high is 4, mid is 2 and low is 1. Code tells the tiers apart by type or by this level;
 * PresenceStateHolder starts at the high tier.
 */
package app.presence.layout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract sealed class MachinePerformanceCategory {

    /**
     * A faster tier has a larger level, and the levels are not consecutive: 4, 2 and 1.
     */
    public final int level;

    // The marker parameter is unused.
    public MachinePerformanceCategory(int level, DefaultConstructorMarker marker) {
        this.level = level;
    }

    public static final class HighPerformanceCategory
            extends MachinePerformanceCategory {

        public static final HighPerformanceCategory INSTANCE = new HighPerformanceCategory();


        public HighPerformanceCategory() {
            super(4, null);
        }

    }


    public static final class MidPerformanceCategory
            extends MachinePerformanceCategory {

        public static final MidPerformanceCategory INSTANCE = new MidPerformanceCategory();


        public MidPerformanceCategory() {
            super(2, null);
        }

    }


    public static final class LowPerformanceCategory
            extends MachinePerformanceCategory {

        public static final LowPerformanceCategory INSTANCE = new LowPerformanceCategory();


        public LowPerformanceCategory() {
            super(1, null);
        }

    }
}
