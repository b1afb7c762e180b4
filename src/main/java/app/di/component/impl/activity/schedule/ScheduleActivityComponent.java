/*
 * Exposes the schedule service, the meeting repository and three schedule error dialogs as
 * getters, so the screen pulls each from the component.
 */
package app.di.component.impl.activity.schedule;

import app.calendar.schedule.CancelMeetingErrorDialog;
import app.calendar.schedule.EditErrorDialog;
import app.calendar.schedule.ScheduleErrorDialog;
import app.meeting2.MeetingScheduleApi;
import app.meetings.MeetingRepository;

/**
 * What the schedule screen takes from the activity component.
 */
public interface ScheduleActivityComponent {
    MeetingScheduleApi getScheduleService();

    /**
     * Returns the ScheduleErrorDialog; the next two return the cancel and edit error dialogs.
     */
    ScheduleErrorDialog getCalendarHelper();

    CancelMeetingErrorDialog getEventLogger();

    EditErrorDialog getSessionLogger();

    MeetingRepository getContextProvider();
}
