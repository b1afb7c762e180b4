/*
 * Maps an on-premises target given as a URL and a host string; both are copied as given, with no
 * check or parsing.
 */
package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OnPremDetails extends Model {

    private String url;

    private String onpremHost;

    public String getOnpremHost() {
        return onpremHost;
    }

    public String getUrl() {
        return url;
    }

    public void setOnpremHost(String onpremHost) {
        this.onpremHost = onpremHost;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
