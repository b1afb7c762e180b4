package com.pelrarex.Base.rest.model.huddle;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import app.calendar.sync.TokenManager;

/**
 * The credentials of the huddle access-token request: the signed-in user's access token and id,
 * read from the token manager when the body is built.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HuddleAuthRequestBody extends Model {

    private String accessToken;

    private long userId;

    public HuddleAuthRequestBody() {
    }

    public HuddleAuthRequestBody(TokenManager tokenManager) {
        this.accessToken = tokenManager.getAccessToken();
        this.userId = tokenManager.currentToken().getUserId();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
