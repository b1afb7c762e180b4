package com.pelrarex.Base.rest.model.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelrarex.Base.rest.model.Model;

/**
 * One entry of /user/{id}/attributes: the value is a JSON string read into {@link Value}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAttribute extends Model {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
