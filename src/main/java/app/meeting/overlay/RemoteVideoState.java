/*
 * Closed set of three remote video states, each used as one shared static instance. The private
 * base constructor limits subclasses to the nested classes. The public subclass constructors can
 * still create extra instances, which would not match by identity.
 */
package app.meeting.overlay;

public abstract class RemoteVideoState {
    /**
     * Private, so only classes nested here can extend the state type.
     */
    private RemoteVideoState() {
    }

    public static final class HiddenState extends RemoteVideoState {
        public static final app.meeting.overlay.RemoteVideoState.HiddenState INSTANCE;

        public HiddenState() {
            super();
        }

        static {
            app.meeting.overlay.RemoteVideoState.HiddenState state = new app.meeting.overlay.RemoteVideoState.HiddenState();
            INSTANCE = state;
        }
    }

    /**
     * Like the other states, its single INSTANCE is built in a static block when the class first
     * loads.
     */
    public static final class VisibleState extends RemoteVideoState {
        public static final app.meeting.overlay.RemoteVideoState.VisibleState INSTANCE;

        public VisibleState() {
            super();
        }

        static {
            app.meeting.overlay.RemoteVideoState.VisibleState state = new app.meeting.overlay.RemoteVideoState.VisibleState();
            INSTANCE = state;
        }
    }

    public static final class DisabledState extends RemoteVideoState {
        public static final app.meeting.overlay.RemoteVideoState.DisabledState INSTANCE;

        public DisabledState() {
            super();
        }

        static {
            app.meeting.overlay.RemoteVideoState.DisabledState state = new app.meeting.overlay.RemoteVideoState.DisabledState();
            INSTANCE = state;
        }
    }
}
