package com.pelrarex.Base.rest.model.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelrarex.Base.rest.model.Model;

/**
 * The user's profile picture address; url is null when no picture was uploaded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfilePictureURL extends Model {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
