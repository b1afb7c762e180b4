package com.pelrarex.Base.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a POST to /oauth2/token; subclasses set the grant type and add its fields.
 */
public class TokenParams extends Model {

    @JsonProperty("grant_type")
    @SerializedName("grant_type")
    private String grantType;

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }
}
