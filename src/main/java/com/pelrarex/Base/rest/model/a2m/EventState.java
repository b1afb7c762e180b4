package com.pelrarex.Base.rest.model.a2m;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The states an event can be in, each with its wire value.
 */
public enum EventState {
    /**
     * Constant names differ from their wire values, e.g. IN_EVENT is "inEvent". Compare wire text
     * against value(), not name().
     */
    IN_EVENT("inEvent"),
    PREP_EVENT("prepEvent"),
    NOT_STARTED("notStarted"),
    PAUSE_EVENT("pauseEvent"),
    PAUSE_REQUESTED("pauseRequested"),
    STREAMING_REQUESTED("streamingRequested"),
    POST_EVENT("postEvent");

    private final String mValue;

    EventState(String value) {
        mValue = value;
    }

    @JsonValue
    public String value() {
        return mValue;
    }
}
