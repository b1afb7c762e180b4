/*
 * Reads the event access token from the "access_token" key into a field named ptToken, for Jackson
 * and Gson alike.
 */
package com.pelrarex.Base.rest.model.a2m;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.pelrarex.Base.rest.model.Model;

/**
 * The event (a2m) access token, sent back under "access_token".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventAccessToken extends Model {

    /**
     * The key comes only from these two annotations, so changing one without the other makes
     * Jackson and Gson disagree.
     */
    @JsonProperty("access_token")
    @SerializedName("access_token")
    private String ptToken;

    public String getPtToken() {
        return ptToken;
    }

    public void setPtToken(String ptToken) {
        this.ptToken = ptToken;
    }
}
