/*
 * Request parameters for a password token grant: the constructor sets the grant type to "password"
 * through the inherited setter and access_type to "get_refresh_token", and the caller then
 * supplies username and password. Either default can be replaced through its setter afterwards.
 */
package com.pelrarex.Base.rest.model.user;

import com.pelrarex.Base.rest.model.TokenParams;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTokenParams extends TokenParams {

    private static final String ACCESS_TYPE_REFRESH_PWD = "get_refresh_token";
    private static final String GRANT_PASSWORD = "password";

    /**
     * Serialized and read under the key "access_type", not the field name.
     */
    @JsonProperty("access_type")
    private String accessType;
    private String password;
    private String username;

    public UserTokenParams() {
        super();
        setGrantType(GRANT_PASSWORD);
        accessType = ACCESS_TYPE_REFRESH_PWD;
    }

    public String getAccessType() {
        return accessType;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
