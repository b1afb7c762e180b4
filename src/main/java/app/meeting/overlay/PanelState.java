package app.meeting.overlay;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A sealed class representing the three possible panel states.
 */
public abstract class PanelState {
    /**
     * This no-arg constructor exists alongside the marker constructor that the subclasses use.
     */
    public PanelState() {}

    public PanelState(DefaultConstructorMarker marker) {}

    /**
     * Constant state for expanded panel.
     */
    public static final class Expanded extends PanelState {
        /**
         * The constructors are public, so instances other than INSTANCE can exist. An identity
         * check against INSTANCE misses them.
         */
        public static final Expanded INSTANCE = new Expanded();
        public Expanded() {
            super(null);
        }
    }

    /**
     * Constant state for collapsed panel.
     */
    public static final class Collapsed extends PanelState {
        public Collapsed() {
            super(null);
        }
        public static final Collapsed INSTANCE = new Collapsed();
    }


    /**
     * Constant state for closed panel.
     */
    public static final class Hidden extends PanelState {
        public static final Hidden INSTANCE = new Hidden();

        public Hidden() {
            super(null);
        }
    }
}
