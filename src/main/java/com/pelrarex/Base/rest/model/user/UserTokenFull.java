package com.pelrarex.Base.rest.model.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * A user token together with the refresh token that renews it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTokenFull extends UserToken {

    @JsonProperty("refresh_token")
    @SerializedName("refresh_token")
    private String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Takes the access token, lifetime and scope of the given token.
     */
    public void setUserToken(UserToken token) {
        setAccessToken(token.getAccessToken());
        setExpiresIn(token.getExpiresIn());
        setScope(token.getScope());
    }
}
