/*
 * Adds a UserScope to OAuthToken, with unknown JSON keys skipped.
 */
package com.pelrarex.Base.rest.model.user;

import com.pelrarex.Base.rest.model.OAuthToken;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserToken extends OAuthToken {

    private UserScope scope;

    public UserToken() {
    }

    public UserScope getScope() {
        return scope;
    }

    /**
     * Gives -1 when scope is null, apart from the 0 that a scope without a user id returns.
     */
    public long getUserId() {
        return scope != null ? scope.getUserId() : -1;
    }

    public void setScope(UserScope scope) {
        this.scope = scope;
    }
}
