/*
 * Jackson model for a push event that names one participant by guid: the event name sits at the
 * top level and the guid inside a nested props object, so readers go through getProps(), which
 * returns null if the JSON had no props field.
 */
package com.pelrarex.Base.push.model;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DominantSpeakerInfo extends Model {
    private String event;
    private Props props;

    public String getEvent() {
        return event;
    }

    public Props getProps() {
        return props;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setProps(Props props) {
        this.props = props;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Props extends Model {
        private String participantGuid;

        public String getParticipantGuid() {
            return participantGuid;
        }

        public void setParticipantGuid(String participantGuid) {
            this.participantGuid = participantGuid;
        }
    }
}
