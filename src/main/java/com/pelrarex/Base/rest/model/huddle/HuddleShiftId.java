package com.pelrarex.Base.rest.model.huddle;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's answer to shifting meetings to a huddle endpoint: the id under which the shift is
 * kept, used again to unshift it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HuddleShiftId extends Model {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
