/*
 * Jackson-bound record of three strings: a delivery mode, a content URL and a people URL. Unknown
 * JSON keys are ignored. EventContentStream holds a list of these, and the no-argument constructor
 * lets Jackson create one before calling the setters.
 */
package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BroadcastUrl extends Model{

    private String deliveryMode;

    private String contentUrl;

    private String peopleUrl;

    public BroadcastUrl() {
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public String getPeopleUrl() {
        return peopleUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void setPeopleUrl(String peopleUrl) {
        this.peopleUrl = peopleUrl;
    }
}
