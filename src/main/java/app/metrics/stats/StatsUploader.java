package app.metrics.stats;

import app.meeting2.MeetingApi;

/**
 * Uploader of the meeting's call statistics, made by MeetMeActivity on each meeting UI setup for
 * the meeting service it reports through.
 */
public class StatsUploader {
    public final MeetingApi meetingService;

    public StatsUploader(MeetingApi meetingService) {
        this.meetingService = meetingService;
    }
}
