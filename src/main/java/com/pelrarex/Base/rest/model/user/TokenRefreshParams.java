package com.pelrarex.Base.rest.model.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.pelrarex.Base.rest.model.TokenParams;

/**
 * Body of the refresh request: grant type "refresh_token" and the stored refresh token.
 */
public class TokenRefreshParams extends TokenParams {

    @JsonProperty("refresh_token")
    @SerializedName("refresh_token")
    private String refreshToken;

    public TokenRefreshParams() {
        setGrantType("refresh_token");
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
