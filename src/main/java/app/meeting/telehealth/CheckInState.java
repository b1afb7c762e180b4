package app.meeting.telehealth;

/**
 * Progress of the telehealth check-in form. MeetMeActivity's back handling shows the
 * completed screen once the check-in reached Completed.
 */
public abstract class CheckInState {

    public static final class Pending extends CheckInState {
        public static final Pending INSTANCE = new Pending();
    }

    public static final class Completed extends CheckInState {
        public static final Completed INSTANCE = new Completed();
    }
}
