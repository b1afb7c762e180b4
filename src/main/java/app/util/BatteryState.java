package app.util;

import v.i.b.e_2;

/**
 * Exactly two states, each a singleton, so compare by identity.
 */
public abstract class BatteryState {

    public static final class LowBattery extends BatteryState {
        public static final LowBattery INSTANCE = new LowBattery();

        public LowBattery() {
            super(null);
        }
    }

    public static final class Charging extends BatteryState {
        public static final Charging INSTANCE = new Charging();

        public Charging() {
            super(null);
        }
    }

    public BatteryState() {
    }

    /**
     * The marker argument is ignored. Subclasses pass null.
     */
    public BatteryState(e_2 constructorMarker) {
        this();
    }
}
