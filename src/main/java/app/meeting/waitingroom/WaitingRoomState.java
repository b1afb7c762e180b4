/*
 * Closed set of waiting-room states. Each state is a stateless singleton reached through INSTANCE,
 * so states can be compared by identity.
 */
package app.meeting.waitingroom;

/**
 * With no permits clause, sealed limits the subclasses to those declared in this file.
 */
public abstract sealed class WaitingRoomState {
    public final static class Enabled extends WaitingRoomState {
        public final static Enabled INSTANCE = new Enabled();
    }
    public final static class Disabled extends WaitingRoomState {
        public final static Disabled INSTANCE = new Disabled();
    }
    public final static class Error extends WaitingRoomState {
        public final static Error INSTANCE = new Error();
    }
    public final static class Loading extends WaitingRoomState {
        public final static Loading INSTANCE = new Loading();
    }
    /** The room's settings or pending list were refreshed by a server push. */
    public final static class Updated extends WaitingRoomState {
        public final static Updated INSTANCE = new Updated();
    }
}
