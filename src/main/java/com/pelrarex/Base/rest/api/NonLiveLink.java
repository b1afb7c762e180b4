package com.pelrarex.Base.rest.api;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server sends this link under the key LIVE_A2M_API_URL, not under the field's own name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
/**
 * The model object used to model link to get Non-Live API Link from SEAM API.
 */
public class NonLiveLink extends Model {

    @JsonProperty("LIVE_A2M_API_URL")
    private String nonLiveAPI;

    public String getNonLiveAPI() {
        return nonLiveAPI;
    }
}
