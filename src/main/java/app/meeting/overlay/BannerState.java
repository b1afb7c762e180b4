package app.meeting.overlay;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A sealed class representing the possible states for a banner.
 */
public abstract class BannerState {
    /**
     * The marker argument is ignored. Subclasses pass null.
     */
    public BannerState(DefaultConstructorMarker marker) {
    }

    /**
     * Constant banner visibility state (hidden).
     */
    public static final class Hidden extends BannerState {
        /**
         * The constructors are public, so instances other than INSTANCE can exist. An identity
         * check against INSTANCE misses them.
         */
        public static final Hidden INSTANCE = new Hidden();

        public Hidden() {
            super(null);
        }
    }

    /**
     * Constant banner visibility state (shown).
     */
    public static final class Shown extends BannerState {
        public static final Shown INSTANCE = new Shown();

        public Shown() {
            super(null);
        }
    }


    /**
     * Constant banner visibility state (loading).
     */
    public static final class Loading extends BannerState {
        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super(null);
        }
    }
}
