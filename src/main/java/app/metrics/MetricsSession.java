package app.metrics;

/**
 * The in-meeting metrics record of one participant. MeetMeActivity sets the participant GUID once
 * the meeting's endpoint is known and clears it (null) when it leaves or switches meetings.
 */
public interface MetricsSession {
    void setParticipantGuid(String participantGuid);
}
