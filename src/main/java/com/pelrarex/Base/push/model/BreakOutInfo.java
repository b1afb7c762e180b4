/*
 * Holds a push event parsed by Jackson: an event name and meeting guid at the top, a Props object
 * with a reason, guid and a new meeting id and access token, and inside Props a Meta object with
 * its own event name and a delay value. Jackson fills each level through the public setters, and
 * unknown JSON fields at any level are skipped instead of failing the parse.
 */
package com.pelrarex.Base.push.model;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BreakOutInfo extends Model {
    private String event;
    private String meetingGuid;
    private Props props;

    /**
     * Jackson needs this no-argument constructor to create the object before it calls the setters.
     */
    public BreakOutInfo() {
    }

    public String getEvent() {
        return event;
    }

    public String getMeetingGuid() {
        return meetingGuid;
    }

    public Props getProps() {
        return props;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setMeetingGuid(String meetingGuid) {
        this.meetingGuid = meetingGuid;
    }

    public void setProps(Props props) {
        this.props = props;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Meta extends Model {

        private String event;
        /**
         * Kept as text even though the name reads as a number of seconds, so callers must parse it
         * themselves.
         */
        private String maxDelaySecs;

        public String getEvent() {
            return event;
        }

        public String getMaxDelaySecs() {
            return maxDelaySecs;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setMaxDelaySecs(String maxDelaySecs) {
            this.maxDelaySecs = maxDelaySecs;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Props extends Model {

        private String guid;
        private String reason;
        private Meta meta;
        private String newMeetingAccessToken;
        private String newMeetingId;

        public String getGuid() {
            return guid;
        }

        public Meta getMeta() {
            return meta;
        }

        public String getNewMeetingAccessToken() {
            return newMeetingAccessToken;
        }

        public String getNewMeetingId() {
            return newMeetingId;
        }

        public String getReason() {
            return reason;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public void setMeta(Meta meta) {
            this.meta = meta;
        }

        public void setNewMeetingAccessToken(String newMeetingAccessToken) {
            this.newMeetingAccessToken = newMeetingAccessToken;
        }

        public void setNewMeetingId(String newMeetingId) {
            this.newMeetingId = newMeetingId;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
