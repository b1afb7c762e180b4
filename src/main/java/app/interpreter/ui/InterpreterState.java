/*
 * Closed set of interpreter states. The private constructors mean only classes nested in this file
 * can extend InterpreterState or StatusState. Idle stands apart from the StatusState group, which
 * covers the reported statuses other than "queued". Each leaf exposes a shared INSTANCE.
 */
package app.interpreter.ui;

public abstract class InterpreterState {

    private InterpreterState() {

    }

    public abstract static class StatusState extends InterpreterState {

        private StatusState() {
        }

        public static final class Joining extends StatusState {
            public static final Joining INSTANCE = new Joining();
        }

        public static final class Unavailable extends StatusState {
            public static final Unavailable INSTANCE = new Unavailable();
        }

        public static final class Cancelled extends StatusState {
            public static final Cancelled INSTANCE = new Cancelled();
        }

        public static final class Unknown extends StatusState {
            public static final Unknown INSTANCE = new Unknown();
        }
    }

    public static final class Idle extends InterpreterState {
        public static final Idle INSTANCE = new Idle();
    }

}
