/*
 * Models the self view as one of four fixed states: expanded, collapsed, muted or hidden. The
 * private base constructor keeps all subclasses inside this class. Each state exposes a shared
 * INSTANCE, though its public constructor also allows separate instances.
 */
package app.meeting.overlay;

/**
 * This class represents the state of selfView.
 */
public abstract class SelfViewState {

    private SelfViewState() {
    }

    public static final class Expanded extends SelfViewState {
        public static final Expanded INSTANCE = new Expanded();

        public Expanded() {
            super();
        }
    }

    public static final class Collapsed extends SelfViewState {
        public static final Collapsed INSTANCE = new Collapsed();

        public Collapsed() {
            super();
        }
    }

    public static final class Muted extends SelfViewState {
        public static final Muted INSTANCE = new Muted();

        public Muted() {
            super();
        }
    }

    public static final class Hidden extends SelfViewState {
        public static final Hidden INSTANCE = new Hidden();

        public Hidden() {
            super();
        }
    }
}
