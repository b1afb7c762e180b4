/*
 * Describes one scheduled meeting or calendar event that Gson fills from JSON; the SerializedName
 * annotations map the wire keys end, numericMeetingId, title, id and start onto renamed fields.
 * toString writes the object back out as pretty-printed JSON through Jackson. Nested Attendee,
 * Meeting and Next hold per-attendee records, a meeting id and a start/end pair. Role checks such
 * as isModerator are derived from which URLs are set rather than stored. equals matches two
 * entries through a chain of identifiers, meetingId first, then scheduledId, then eventId with
 * sharingUrl.
 */
package com.pelrarex.Base.services.model.meetingschedule;

import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnPairingResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.alerts.DateFormats;
import app.util.text.TextHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MeetingDetails implements Serializable {

    /**
     * All fields are public and also have accessors. Gson fills the fields directly by reflection,
     * while Jackson reads them through the getters. followupEmailSentDate is a plain string and is
     * not parsed here.
     */
    public static class Attendee implements Serializable {

        public String attendeeId;
        public String email;
        public String followupEmailSentDate;
        public Meeting meeting;
        public long meetingDetails;

        public String getAttendeeId() {
            return this.attendeeId;
        }

        public String getEmail() {
            return this.email;
        }

        public String getFollowupEmailSentDate() {
            return this.followupEmailSentDate;
        }

        public Meeting getMeeting() {
            return this.meeting;
        }

        public long getMeetingDetails() {
            return this.meetingDetails;
        }

        public void setAttendeeId(String attendeeId) {
            this.attendeeId = attendeeId;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFollowupEmailSentDate(String followupEmailSentDate) {
            this.followupEmailSentDate = followupEmailSentDate;
        }

        public void setMeeting(Meeting meeting) {
            this.meeting = meeting;
        }

        public void setMeetingDetails(long meetingDetails) {
            this.meetingDetails = meetingDetails;
        }
    }

    public static class Meeting implements Serializable {

        public String meetingId;

        public String getMeetingId() {
            return this.meetingId;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }
    }

    /**
     * A start/end pair of longs, stored exactly as given, with no check that end is not before
     * start.
     */
    public static class Next implements Serializable {

        public long end;
        public long start;

        public long getEnd() {
            return this.end;
        }

        public long getStart() {
            return this.start;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public void setStart(long start) {
            this.start = start;
        }

        @Override
        public String toString() {
            // Passing null for all three constructor arguments makes Jackson build its default
            // JsonFactory, serializer provider and deserialization context, so this acts like new
            // ObjectMapper(). A new mapper is built on every call.
            ObjectMapper objectMapper = new ObjectMapper(null, null, null);
            try {
                return objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(this);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                // On a serialization error, the stack trace is printed and null is returned
                // instead of a string.
                return null;
            }
        }
    }

    private boolean addAttendeePasscode;
    private String attendeePasscode;
    private String attendeeUrl;
    private List<Attendee> attendees;
    private String dataSourceType;
    private String description;
    private ArrayList<String> emailList;
    private String endPointType;
    private String endPointVersion;
    /**
     * Jackson ignores these Gson annotations, so toString writes the renamed values under their
     * getter names: endTime, meetingId, meetingTitle, scheduledId and startTime.
     */
    @SerializedName("end")
    public long endTime;
    private String eventId;
    private int eventIndex;
    private String hostUrl;
    private boolean isLargeMeeting;
    private boolean isScheduled;
    @SerializedName("numericMeetingId")
    public String meetingId;
    private MeetingMode meetingMode;
    @SerializedName("title")
    public String meetingTitle;
    private String moderatorUrl;
    private Next next;
    private String organizer;
    private String panelistUrl;
    private String passcode;
    /**
     * This field is reached through getPstnInitInfo and setPstnInitInfo, so it appears as
     * pstnInitInfo in the JSON from toString.
     */
    private PstnPairingResponse pstnPairingResponse;
    private RecurrencePatternModel recurrencePattern;
    private String registeredEventToken;
    private String requestURL;
    private String role;
    @SerializedName("id")
    private String scheduledId;
    private String sharingUrl;
    @SerializedName("start")
    public long startTime;
    private String timezone;
    private int uniqueId;

    /**
     * Only meetingMode gets a value other than the Java default, NORMAL. startTime and endTime
     * stay 0 until set, and equals and hashCode then work with a start time of 0.
     */
    public MeetingDetails() {
        this.eventId = null;
        this.addAttendeePasscode = false;
        this.isScheduled = false;
        this.description = null;
        this.meetingMode = MeetingMode.NORMAL;
    }

    public static List<MeetingDetails> getLocalMeetingsOrEvents(String str) {
        return new ArrayList();
    }

    @Override
    public boolean equals(Object obj) {
        MeetingDetails meetingDetails = (MeetingDetails) obj;
        // The start-time tests render both start times through this format. Two entries count as
        // starting together exactly when the formatted strings match, so any precision the format
        // leaves out does not affect equals.
        SimpleDateFormat format = DateFormats.getDateFormat();
        // When either meetingId is missing, the match falls through three tiers. If both
        // scheduledIds are set, they must be equal with case counted. Otherwise, if both eventIds
        // and both sharingUrls are set, eventId and sharingUrl must match ignoring case and the
        // start times must format the same. Otherwise both eventIds must be null and the
        // sharingUrls must be both null or equal ignoring case. Example: meetingIds null,
        // scheduledIds "a" and null, eventIds null, sharingUrls "X" and "x" gives true whatever
        // the start times.
        if (meetingDetails.getMeetingId() == null || getMeetingId() == null) {
            return (meetingDetails.getScheduledId() == null || getScheduledId() == null) ? (meetingDetails.getEventId() == null || getEventId() == null || meetingDetails.getSharingUrl() == null || getSharingUrl() == null) ? meetingDetails.getEventId() == null && getEventId() == null && (meetingDetails.getSharingUrl() == null ? getSharingUrl() == null : meetingDetails.getSharingUrl().equalsIgnoreCase(getSharingUrl())) : meetingDetails.getEventId().equalsIgnoreCase(getEventId()) && meetingDetails.getSharingUrl().equalsIgnoreCase(getSharingUrl()) && TextHelper.formatStartTime(meetingDetails, format).equals(format.format(Long.valueOf(getStartTime()))) : meetingDetails.getScheduledId().equals(getScheduledId());
        }
        // Both meetingIds are set here, and they are compared ignoring case. This object's
        // startTime, formatted with the shared format, must then equal what
        // TextHelper.formatStartTime produces for the other object.
        return meetingDetails.getMeetingId().equalsIgnoreCase(getMeetingId()) && TextHelper.formatStartTime(meetingDetails, format).equals(format.format(Long.valueOf(getStartTime())));
    }

    public String getAttendeePasscode() {
        return this.attendeePasscode;
    }

    public String getAttendeeUrl() {
        return this.attendeeUrl;
    }

    public List<Attendee> getAttendees() {
        return this.attendees;
    }

    public String getDataSourceType() {
        return this.dataSourceType;
    }

    public String getDescription() {
        return this.description;
    }

    public ArrayList<String> getEmailList() {
        return this.emailList;
    }

    public String getEndPointType() {
        return this.endPointType;
    }

    public String getEndPointVersion() {
        return this.endPointVersion;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getEventId() {
        return this.eventId;
    }

    public int getEventIndex() {
        return this.eventIndex;
    }

    public String getHostUrl() {
        return this.hostUrl;
    }

    public String getMeetingId() {
        return this.meetingId;
    }

    public MeetingMode getMeetingMode() {
        return this.meetingMode;
    }

    public String getMeetingTitle() {
        return this.meetingTitle;
    }

    public String getModeratorUrl() {
        return this.moderatorUrl;
    }

    public Next getNext() {
        return this.next;
    }

    public String getOrganizer() {
        return this.organizer;
    }

    public String getPanelistUrl() {
        return this.panelistUrl;
    }

    public String getPasscode() {
        return this.passcode;
    }

    public PstnPairingResponse getPstnInitInfo() {
        return this.pstnPairingResponse;
    }

    public RecurrencePatternModel getRecurrencePattern() {
        return this.recurrencePattern;
    }

    public String getRegisteredEventToken() {
        return this.registeredEventToken;
    }

    public String getRequestURL() {
        return this.requestURL;
    }

    public String getRole() {
        return this.role;
    }

    public String getScheduledId() {
        return this.scheduledId;
    }

    public String getSharingUrl() {
        return this.sharingUrl;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public int getUniqueId() {
        return this.uniqueId;
    }

    @Override
    public int hashCode() {
        // The hash uses meetingId when present, else eventId, else 0, as equals checks meetingId
        // first, then mixes in the start minute the way Long.hashCode does, as equals compares
        // start times only to the minute.
        String meetingId = this.meetingId;
        int hash = 0;
        if (meetingId != null) {
            hash = meetingId.hashCode();
        } else {
            String eventId = this.eventId;
            if (eventId != null) {
                hash = eventId.hashCode();
            }
        }
        // Example: a start minute of 0x100000002 folds to (int)(0x100000002 ^ 0x1) = 3, so with
        // both ids null the hash is 3.
        long startMinute = Math.floorDiv(getStartTime(), 60000L);
        // Math.floorDiv rounds toward negative infinity, so a startTime of -1 gives minute -1
        // rather than 0. If hash * 31 overflows, it simply wraps, as Java int arithmetic does.
        return (hash * 31) + ((int) (startMinute ^ (startMinute >>> 32)));
    }

    public boolean isAddAttendeePasscode() {
        return this.addAttendeePasscode;
    }

    /**
     * The role checks depend only on which URL is non-null, so one entry can report attendee,
     * moderator and presenter at once. Jackson also treats these is-methods as getters, so
     * toString writes attendee, event, moderator and presenter properties.
     */
    public boolean isAttendee() {
        return this.attendeeUrl != null;
    }

    /**
     * True exactly when eventId is set, the same field that equals and hashCode fall back to when
     * meetingId is absent.
     */
    public boolean isEvent() {
        return this.eventId != null;
    }

    public boolean isLargeMeeting() {
        return this.isLargeMeeting;
    }

    public boolean isModerator() {
        return this.moderatorUrl != null;
    }

    public boolean isPresenter() {
        return this.panelistUrl != null;
    }

    public boolean isScheduled() {
        return this.isScheduled;
    }

    public void setAddAttendeePasscode(boolean addAttendeePasscode) {
        this.addAttendeePasscode = addAttendeePasscode;
    }

    public void setAttendeePasscode(String attendeePasscode) {
        this.attendeePasscode = attendeePasscode;
    }

    public void setAttendeeUrl(String attendeeUrl) {
        this.attendeeUrl = attendeeUrl;
    }

    public void setAttendees(List<Attendee> attendees) {
        this.attendees = attendees;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The given list is stored by reference, not copied, so later changes through the caller's
     * reference show up here.
     */
    public void setEmailList(ArrayList<String> arrayList) {
        this.emailList = arrayList;
    }

    public void setEndPointType(String endPointType) {
        this.endPointType = endPointType;
    }

    public void setEndPointVersion(String endPointVersion) {
        this.endPointVersion = endPointVersion;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventIndex(int eventIndex) {
        this.eventIndex = eventIndex;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public void setIsScheduled(boolean isScheduled) {
        this.isScheduled = isScheduled;
    }

    public void setLargeMeeting(boolean isLargeMeeting) {
        this.isLargeMeeting = isLargeMeeting;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingMode(MeetingMode meetingMode) {
        this.meetingMode = meetingMode;
    }

    public void setMeetingTitle(String meetingTitle) {
        this.meetingTitle = meetingTitle;
    }

    public void setModeratorUrl(String moderatorUrl) {
        this.moderatorUrl = moderatorUrl;
    }

    public void setNext(Next next) {
        this.next = next;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setPanelistUrl(String panelistUrl) {
        this.panelistUrl = panelistUrl;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public void setPstnInitInfo(PstnPairingResponse pstnPairingResponse) {
        this.pstnPairingResponse = pstnPairingResponse;
    }

    public void setRecurrencePattern(RecurrencePatternModel recurrencePatternModel) {
        this.recurrencePattern = recurrencePatternModel;
    }

    public void setRegisteredEventToken(String registeredEventToken) {
        this.registeredEventToken = registeredEventToken;
    }

    public void setRequestURL(String requestURL) {
        this.requestURL = requestURL;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setScheduledId(String scheduledId) {
        this.scheduledId = scheduledId;
    }

    public void setSharingUrl(String sharingUrl) {
        this.sharingUrl = sharingUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setAttendeesListFromDB() {
    }

    @Override
    public String toString() {
        // Every value with a getter is written as indented JSON, including the nested Next, the
        // recurrence pattern and the attendee list. If Jackson fails on any nested value, the
        // error is printed and null is returned.
        ObjectMapper objectMapper = new ObjectMapper(null, null, null);
        try {
            return objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
