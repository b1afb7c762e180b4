/*
 * Models a call as one of three states, Connected, Connecting or Idle, each a final subclass
 * exposing a shared instance.
 */
package app;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CallState {

    /**
     * The marker argument carries nothing and subclasses pass null. Because the subclass
     * constructors are public, a newly built object is not the shared instance, so instanceof is
     * the dependable test.
     */
    public CallState(DefaultConstructorMarker $constructor_marker) {
    }


    public static final class Connected extends CallState {

        public static final Connected instance = new Connected();

        public Connected() {
            super((DefaultConstructorMarker)null);
        }

    }

    public static final class Connecting extends CallState {

        public static final Connecting instance = new Connecting();

        public Connecting() {
            super((DefaultConstructorMarker)null);
        }
    }

    public static final class Idle extends CallState {

        public static final Idle instance = new Idle();

        public Idle() {
            super((DefaultConstructorMarker)null);
        }

    }
}
