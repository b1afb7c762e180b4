package com.pelrarex.Base.rest.model.general;

import com.pelrarex.Base.rest.model.TokenParams;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the general (app, not user) token request: a client-credentials grant with the app's
 * client id and secret.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenTokenParams extends TokenParams {

    private static final String GRANT_CLIENT_CREDENTIALS = "client_credentials";

    @JsonProperty("client_id")
    private String clientId;
    @JsonProperty("client_secret")
    private String clientSecret;

    public GenTokenParams(String clientId, String clientSecret) {
        setGrantType(GRANT_CLIENT_CREDENTIALS);
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
