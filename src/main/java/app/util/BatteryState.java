/*
 * Two states for the battery, LowBattery and Charging, each with a shared INSTANCE. The
 * constructor taking a DefaultConstructorMarker ignores its argument and only delegates to the
 * no-argument constructor.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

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

    public BatteryState(DefaultConstructorMarker constructorMarker) {
        this();
    }
}
