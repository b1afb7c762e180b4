/*
 * Four caption states, each exposed as a single shared INSTANCE; no state carries data, so
 * statuses are told apart only by class or instance.
 */
package app.captions.pubnub;

public abstract class ClosedCaptionStatus {

    public static final class Active extends ClosedCaptionStatus {
        public static final Active INSTANCE = new Active();

        public Active() {
            super(null);
        }
    }

    public static final class Connecting extends ClosedCaptionStatus {
        public static final Connecting INSTANCE = new Connecting();

        public Connecting() {
            super(null);
        }
    }

    public static final class Idle extends ClosedCaptionStatus {
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    public static final class Stopped extends ClosedCaptionStatus {
        public static final Stopped INSTANCE = new Stopped();

        public Stopped() {
            super(null);
        }
    }

    public ClosedCaptionStatus() {
    }

    /**
     * The marker argument is ignored; this constructor just delegates to the no-argument one,
     * which lets each nested subclass call super(null).
     */
    public ClosedCaptionStatus(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
        this();
    }
}
