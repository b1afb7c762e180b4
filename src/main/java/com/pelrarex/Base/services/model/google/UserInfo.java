package com.pelrarex.Base.services.model.google;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The signed-in calendar account as the user-info endpoint returns it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo extends Model {
    private String email;

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
