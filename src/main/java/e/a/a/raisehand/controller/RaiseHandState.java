/*
 * Defines two singleton raise-hand states, lowered and requested, each carrying a fixed name.
 * equals is not overridden, so the controller's Intrinsics.areEqual checks match only the INSTANCE
 * objects it compares against.
 */
package e.a.a.raisehand.controller;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RaiseHandState {
    public final String name;

    public RaiseHandState(String name, DefaultConstructorMarker marker) {
        this.name = name;
    }

    public static final class LowerHandState
    extends RaiseHandState {

        public static final LowerHandState INSTANCE = new LowerHandState();

        public LowerHandState() {
            super("LowerHand", null);
        }
    }

    public static final class RaiseHandRequestedState
    extends RaiseHandState {

        public static final RaiseHandRequestedState INSTANCE = new RaiseHandRequestedState();

        public RaiseHandRequestedState() {
            super("RaiseHandRequested", null);
        }
    }

}
