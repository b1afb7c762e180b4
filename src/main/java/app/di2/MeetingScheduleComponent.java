package app.di2;

/**
 * The session component with the repositories of meetings, accounts and calendars.
 */
public interface MeetingScheduleComponent extends SessionComponent {
}
