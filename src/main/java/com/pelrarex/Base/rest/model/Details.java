/*
 * Holds one text value read from the JSON key waitUntil, which the field annotation binds directly
 * to the field.
 */
package com.pelrarex.Base.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Details {

    @JsonProperty("waitUntil")
    private String waitUntil;

    public Details() {
    }

    public String getWaitUtil() {
        return waitUntil;
    }

    public void setWaitUtil(String waitUtil) {
        this.waitUntil = waitUtil;
    }
}
