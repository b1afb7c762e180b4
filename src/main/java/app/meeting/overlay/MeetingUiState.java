/*
 * Closed set of meeting UI states, each subclass reached through one shared static instance. The
 * private base constructor means only the nested classes can extend it. Identity checks against
 * the shared instances work only for those instances, because each subclass constructor is public
 * and could build more.
 */
package app.meeting.overlay;

public abstract class MeetingUiState {
    /**
     * Private, so no class outside this file can subclass the state type; the nested classes can
     * still call it.
     */
    private MeetingUiState() {
    }

    public static final class LoadingState extends MeetingUiState {
        public static final app.meeting.overlay.MeetingUiState.LoadingState INSTANCE;

        public LoadingState() {
            super();
        }

        static {
            app.meeting.overlay.MeetingUiState.LoadingState state = new app.meeting.overlay.MeetingUiState.LoadingState();
            INSTANCE = state;
        }
    }

    public static final class ErrorState extends MeetingUiState {
        public static final app.meeting.overlay.MeetingUiState.ErrorState INSTANCE;

        public ErrorState() {
            super();
        }

        static {
            app.meeting.overlay.MeetingUiState.ErrorState state = new app.meeting.overlay.MeetingUiState.ErrorState();
            INSTANCE = state;
        }
    }

    public static final class Completed extends MeetingUiState {
        /**
         * Unlike the other states, this field is named instance and set inline rather than in a
         * static block. The effect is the same: one instance is created when the class loads.
         */
        public static final app.meeting.overlay.MeetingUiState.Completed instance = new app.meeting.overlay.MeetingUiState.Completed();

        public Completed() {
            super();
        }
    }

    public static final class IdleState extends MeetingUiState {
        public static final app.meeting.overlay.MeetingUiState.IdleState INSTANCE;

        public IdleState() {
            super();
        }

        static {
            app.meeting.overlay.MeetingUiState.IdleState state = new app.meeting.overlay.MeetingUiState.IdleState();
            INSTANCE = state;
        }
    }
}
