/*
 * Maps a calendar-view event into nested model classes: the event holds a subject, body, location,
 * organizer, attendee list and start and end times, each in a small static class that Jackson
 * fills through its setters. Only EventDateTime converts data: its setter parses the raw text into
 * a DateTime from the Google API client, so a malformed date fails while the JSON is read rather
 * than later. Each class skips unknown keys, so extra fields in the response are ignored.
 */
package com.pelrarex.Base.services.model.outlook;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.DateTime;

import java.util.List;

/**
 * One calendar view event with the fields the meeting list reads. Nested objects stay null when
 * their key is absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Event extends Model {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EmailAddress extends Model {
        private String address;
        private String name;

        public String getAddress() {
            return this.address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** An attendee or the organizer; the address is under "emailAddress". */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EventAttendee extends Model {
        /**
         * The key "emailAddress" maps to the field named email, and the getter and setter repeat
         * the annotation so Jackson ties all three to one property instead of also exposing
         * "email".
         */
        @JsonProperty("emailAddress")
        private EmailAddress email;

        @JsonProperty("emailAddress")
        public EmailAddress getEmail() {
            return this.email;
        }

        @JsonProperty("emailAddress")
        public void setEmail(EmailAddress emailAddress) {
            this.email = emailAddress;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Location extends Model {
        private String displayName;

        public String getDisplayName() {
            return this.displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Body extends Model {
        private String content;

        public String getContent() {
            return this.content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /** dateTime is read as an RFC 3339 date-time; the time zone is kept as given. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EventDateTime extends Model {
        /**
         * A DateTime field with a String setter: Jackson passes the JSON string through
         * setDateTime, and a null string gives a null field without calling the parser.
         */
        private DateTime dateTime;
        /**
         * Stored as plain text and never applied to dateTime; any offset comes from the dateTime
         * string itself.
         */
        private String timeZone;

        public DateTime getDateTime() {
            return this.dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime == null ? null : DateTime.parseRfc3339(dateTime);
        }

        public String getTimeZone() {
            return this.timeZone;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }
    }

    private String id;
    private String subject;
    private Body body;
    private Location location;
    private EventAttendee organizer;
    /**
     * Stays null, not an empty list, when "attendees" is missing.
     */
    private List<EventAttendee> attendees;
    /**
     * start and end are separate EventDateTime objects, and either is null if the event omits it.
     */
    private EventDateTime start;
    private EventDateTime end;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Body getBody() {
        return this.body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public Location getLocation() {
        return this.location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public EventAttendee getOrganizer() {
        return this.organizer;
    }

    public void setOrganizer(EventAttendee organizer) {
        this.organizer = organizer;
    }

    public List<EventAttendee> getAttendees() {
        return this.attendees;
    }

    public void setAttendees(List<EventAttendee> attendees) {
        this.attendees = attendees;
    }

    public EventDateTime getStart() {
        return this.start;
    }

    public void setStart(EventDateTime start) {
        this.start = start;
    }

    public EventDateTime getEnd() {
        return this.end;
    }

    public void setEnd(EventDateTime end) {
        this.end = end;
    }
}
