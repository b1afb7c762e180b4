/*
 * Maps the token endpoint's snake_case keys onto camelCase fields for both Jackson and Gson, so
 * either library reads and writes the same JSON.
 */
package com.pelrarex.Base.rest.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the OAuth token responses: the access token and its lifetime in seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OAuthToken extends Model {

    @JsonProperty("access_token")
    @SerializedName("access_token")
    private String accessToken;

    /**
     * A primitive long, so a response without "expires_in" leaves it at 0.
     */
    @JsonProperty("expires_in")
    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
