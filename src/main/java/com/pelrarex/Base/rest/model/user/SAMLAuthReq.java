/*
 * Holds one string, idPLoginUrl, filled by Jackson from JSON; any other keys in the input are
 * ignored.
 */
package com.pelrarex.Base.rest.model.user;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SAMLAuthReq extends Model {

    private String idPLoginUrl;

    public SAMLAuthReq() {
    }

    public String getIdPLoginUrl() {
        return idPLoginUrl;
    }

    public void setIdPLoginUrl(String idPLoginUrl) {
        this.idPLoginUrl = idPLoginUrl;
    }
}
