/*
 * Jackson model of an auth reply holding an access token and a refresh token, each with its own
 * expiry, plus the token type; keys not listed here are ignored when reading.
 */
package com.pelrarex.Base.rest.model.huddle;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HuddleAuthResponse extends Model {

    private String authToken;
    /**
     * Expiry values are stored exactly as read, with no unit applied by this code; a missing key
     * leaves 0, and the same holds for refreshTokenExpiry.
     */
    private long authTokenExpiry;
    private String refreshToken;
    private long refreshTokenExpiry;
    private String tokenType;

    public String getAuthToken() {
        return authToken;
    }

    public long getAuthTokenExpiry() {
        return authTokenExpiry;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getRefreshTokenExpiry() {
        return refreshTokenExpiry;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setAuthTokenExpiry(long authTokenExpiry) {
        this.authTokenExpiry = authTokenExpiry;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRefreshTokenExpiry(long refreshTokenExpiry) {
        this.refreshTokenExpiry = refreshTokenExpiry;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }
}
