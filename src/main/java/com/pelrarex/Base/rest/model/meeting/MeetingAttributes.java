package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One named attribute of the meeting leader (for example "onvideo_tnps" or
 * "telehealth_waiting_room"); value holds the attribute's text, often itself JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingAttributes extends Model {

    private String name;

    private String type;

    private String value;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
