/*
 * Holds a calendar event that Jackson reads from and writes to JSON. The outer Event carries ids,
 * text, start and end times, an organizer, attendees, recurrence lines and conference data. Five
 * nested static classes model the nested JSON objects those fields point to. Jackson builds each
 * object through its no-argument constructor and setters and reads it back through the getters, so
 * each JSON property name comes from a getter/setter pair. All six types use ignoreUnknown, so
 * extra JSON properties are dropped instead of failing the read.
 */
package com.pelrarex.Base.services.model.google;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.api.client.util.DateTime;

import java.util.Date;
import java.util.List;

/**
 * NON_EMPTY applies when Event is written: fields that are null, empty strings or empty lists such
 * as attendees or recurrence are left out of the JSON. A partly filled Event therefore serializes
 * only the values that were set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Event extends Model {

    /**
     * One way to join the conference, with all five values kept as raw strings. Nothing here
     * checks that uri or passcode is present or well formed.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EntryPoint extends Model {

        private String entryPointType;
        private String label;
        private String meetingCode;
        private String passcode;
        private String uri;

        public String getEntryPointType() {
            return this.entryPointType;
        }

        public String getLabel() {
            return this.label;
        }

        public String getMeetingCode() {
            return this.meetingCode;
        }

        public String getPasscode() {
            return this.passcode;
        }

        public String getUri() {
            return this.uri;
        }

        public void setEntryPointType(String entryPointType) {
            this.entryPointType = entryPointType;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setMeetingCode(String meetingCode) {
            this.meetingCode = meetingCode;
        }

        public void setPasscode(String passcode) {
            this.passcode = passcode;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }

    /**
     * Wraps only the entry point list. Any other conference properties in the input are discarded,
     * and entryPoints stays null when the input has none.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ConferenceData extends Model {

        private List<EntryPoint> entryPoints;

        public List<EntryPoint> getEntryPoints() {
            return this.entryPoints;
        }

        public void setEntryPoints(List<EntryPoint> entryPoints) {
            this.entryPoints = entryPoints;
        }
    }

    /**
     * A start or end moment that may carry a plain Date, a Google API client DateTime and a time
     * zone name. The three fields are independent, and nothing here requires exactly one of date
     * or dateTime to be set or keeps them consistent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EventDateTime extends Model {

        private Date date;
        private DateTime dateTime;
        private String timeZone;

        public Date getDate() {
            return this.date;
        }

        public DateTime getDateTime() {
            return this.dateTime;
        }

        public String getTimeZone() {
            return this.timeZone;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public void setDateTime(DateTime dateTime) {
            this.dateTime = dateTime;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }
    }

    /**
     * Keeps only the attendee's email; every other attendee property in the input is dropped on
     * read.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EventAttendee extends Model {

        private String email;

        public String getEmail() {
            return this.email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    /**
     * Unlike MeetingDetails, where organizer is a single String, an Event's organizer is this
     * object with a separate display name and email.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Organizer extends Model {

        private String displayName;
        private String email;

        public String getDisplayName() {
            return this.displayName;
        }

        public String getEmail() {
            return this.email;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    /**
     * The setters store the passed lists and objects by reference and the getters return those
     * same references, so changes a caller makes to a returned list show up in this Event.
     */
    private List<EventAttendee> attendees;
    private ConferenceData conferenceData;
    private String description;
    private EventDateTime end;
    private String id;
    private String location;
    private Organizer organizer;
    /**
     * Recurrence rules are kept as unparsed strings, one per list element, in the order given.
     */
    private List<String> recurrence;
    /**
     * start and end are separate EventDateTime objects. Nothing checks that both are set or that
     * end falls after start.
     */
    private EventDateTime start;
    private String summary;

    public List<EventAttendee> getAttendees() {
        return this.attendees;
    }

    public ConferenceData getConferenceData() {
        return this.conferenceData;
    }

    public String getDescription() {
        return this.description;
    }

    public EventDateTime getEnd() {
        return this.end;
    }

    public String getId() {
        return this.id;
    }

    public String getLocation() {
        return this.location;
    }

    public Organizer getOrganizer() {
        return this.organizer;
    }

    public List<String> getRecurrence() {
        return this.recurrence;
    }

    public EventDateTime getStart() {
        return this.start;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setAttendees(List<EventAttendee> attendees) {
        this.attendees = attendees;
    }

    public void setConferenceData(ConferenceData conferenceData) {
        this.conferenceData = conferenceData;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd(EventDateTime eventDateTime) {
        this.end = eventDateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOrganizer(Organizer organizer) {
        this.organizer = organizer;
    }

    public void setRecurrence(List<String> recurrence) {
        this.recurrence = recurrence;
    }

    public void setStart(EventDateTime eventDateTime) {
        this.start = eventDateTime;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
