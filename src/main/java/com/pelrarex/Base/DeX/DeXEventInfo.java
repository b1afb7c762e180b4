/*
 * Holds a snapshot of an ongoing meeting (meeting id, passcode, access token, audio and video mute
 * flags, meeting mode) together with a desktop-mode event kind and an absolute expiry time.
 * initInfo fills the snapshot from a MeetingSession and sets the expiry ten seconds ahead, or
 * marks the event INVALID with expiry 0 when no session or meeting API is available.
 * shouldProcessEvent is the gate for consumers: it accepts the snapshot only while the event is
 * not INVALID and the expiry has not been reached. The fields are public and also exposed through
 * getters and setters.
 */
package com.pelrarex.Base.DeX;

import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.rest.model.Model;

import app.camera.control.MeetingSession;
import app.meeting2.MeetingApi;

public class DeXEventInfo extends Model {
    /**
     * Lifetime in milliseconds; for example, initInfo at 1,000,000 ms sets eventExpiration to
     * 1,010,000, after which shouldProcessEvent rejects the event.
     */
    private final long DEX_EVENT_TTL = 10000L;

    public DeXEvent event;
    public long eventExpiration;
    public String meetingId;
    public String passcode;
    public String meetingAccessToken;
    public boolean isAudioMuted;
    public boolean isVideoMuted;
    public MeetingMode meetingMode;

    /**
     * toString returns the string given to the constructor, which for every constant equals its
     * own name.
     */
    public enum DeXEvent {
        ENTER("ENTER"),
        EXIT("EXIT"),
        TRANSITION("TRANSITION"),
        INVALID("INVALID");

        private static final String DEX_ON_EVENT = "android.app.action.ENTER_KNOX_DESKTOP_MODE";
        private static final String DEX_OFF_EVENT = "android.app.action.EXIT_KNOX_DESKTOP_MODE";

        private final String event;

        DeXEvent(String eventStr) {
            event = eventStr;
        }

        @Override
        public String toString() {
            return event;
        }
    }

    /**
     * Goes through initInfo with a null session, so the result is INVALID with expiration 0 and is
     * never processed.
     */
    public DeXEventInfo() {
        this(DeXEvent.INVALID, null);
    }

    // DeX event info
    public DeXEventInfo(DeXEvent event,
                        MeetingSession meetingSession) {
        initInfo(event, meetingSession);
    }

    /**
     * Stores every value as given with no checks: eventExpiration must already be absolute epoch
     * milliseconds, and a null event stays null rather than becoming INVALID, leaving only the
     * expiry to decide shouldProcessEvent.
     */
    public DeXEventInfo(DeXEvent event,
                        long eventExpiration,
                        String meetingId,
                        String passcode,
                        String meetingAccessToken,
                        boolean isAudioMuted,
                        boolean isVideoMuted,
                        MeetingMode meetingMode) {
        this.event = event;
        this.eventExpiration = eventExpiration;
        this.meetingId = meetingId;
        this.passcode = passcode;
        this.meetingAccessToken = meetingAccessToken;
        this.isAudioMuted = isAudioMuted;
        this.isVideoMuted = isVideoMuted;
        this.meetingMode = meetingMode;
    }

    public void initInfo(DeXEvent event,
                         MeetingSession meetingSession) {
        // A null event is normalised to INVALID so later comparisons never see null from this
        // path.
        this.event = (event == null) ? DeXEvent.INVALID : event;
        eventExpiration = System.currentTimeMillis() + DEX_EVENT_TTL;
        // On success every meeting field is overwritten; on the else branch they keep whatever
        // values they held before, which matters when initInfo is called again on an existing
        // object.
        if (meetingSession != null && meetingSession.meetingApi != null) {
            MeetingApi meetingApi = meetingSession.meetingApi;
            meetingId = meetingApi.getMeetingInfo().getMeetingId();
            passcode = meetingApi.getMeetingInfo().getPasscode();
            meetingAccessToken = meetingApi.getMeetingToken().getAccessToken();

            // Assumes meetingCallManager and cameraHandler are non-null whenever meetingApi is, since only
            // meetingApi is checked.
            isAudioMuted = meetingSession.meetingCallManager.muted;
            isVideoMuted = meetingSession.cameraHandler.localMuted;
            meetingMode = meetingSession.meetingMode;
        } else {
            // Even a valid event passed in is downgraded, and an expiry of 0 is always in the
            // past, so shouldProcessEvent returns false.
            this.event = DeXEvent.INVALID;
            this.eventExpiration = 0;
        }
    }

    public boolean shouldProcessEvent() {
        boolean shouldProcessEvent = true;

        if (event == DeXEvent.INVALID) {
            shouldProcessEvent = false;
        }
        // The comparison is >=, so at exactly the expiry millisecond the event is already
        // rejected.
        if (System.currentTimeMillis() >= eventExpiration) {
            shouldProcessEvent = false;
        }

        return shouldProcessEvent;
    }

    public boolean isAudioMuted() {
        return isAudioMuted;
    }

    public boolean isVideoMuted() {
        return isVideoMuted;
    }

    public void setAudioMuted(boolean audioMuted) {
        isAudioMuted = audioMuted;
    }

    public DeXEvent getEvent() {
        return event;
    }

    public void setEvent(DeXEvent event) {
        this.event = event;
    }

    public void setVideoMuted(boolean videoMuted) {
        isVideoMuted = videoMuted;
    }

    public long getEventExpiration() {
        return eventExpiration;
    }

    public void setEventExpiration(long eventExpiration) {
        this.eventExpiration = eventExpiration;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public String getMeetingAccessToken() {
        return meetingAccessToken;
    }

    public void setMeetingAccessToken(String meetingAccessToken) {
        this.meetingAccessToken = meetingAccessToken;
    }

    public MeetingMode getMeetingMode() {
        return meetingMode;
    }

    public void setMeetingMode(MeetingMode meetingMode) {
        this.meetingMode = meetingMode;
    }
}
