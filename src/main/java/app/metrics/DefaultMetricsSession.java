package app.metrics;

import app.meeting2.MeetingApi;

/**
 * Metrics session of the current meeting, keyed by the participant GUID last set (null while no
 * participant is registered).
 */
public class DefaultMetricsSession implements MetricsSession {
    public final MeetingApi meetingService;
    public String participantGuid;

    public DefaultMetricsSession(MeetingApi meetingService) {
        this.meetingService = meetingService;
    }

    @Override
    public void setParticipantGuid(String participantGuid) {
        this.participantGuid = participantGuid;
    }
}
