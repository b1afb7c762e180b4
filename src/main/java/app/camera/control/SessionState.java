/*
 * Session states Idle and Active, each reachable through a static instance field.
 */
package app.camera.control;

/**
 * Closed set of states; each state is a single shared instance.
 */
public abstract class SessionState {
    /**
     * The marker is ignored. Since equals is not overridden, compare states against the instance
     * fields; a new Idle() is not the same as Idle.instance.
     */
    public SessionState(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

    public static final class Idle extends SessionState {
        public static final SessionState.Idle instance = new SessionState.Idle();

        public Idle() {
            super(null);
        }
    }

    public static final class Active extends SessionState {
        public static final SessionState.Active instance = new SessionState.Active();

        public Active() {
            super(null);
        }
    }
}
