package com.pelrarex.Base.push.model;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Envelope of an endpoint notification: only the event name is mapped, so the body can then be
 * read again as the type that event names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventInfo extends Model {
    private String event;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
