package com.pelrarex.Base.rest.model.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelrarex.Base.rest.model.Model;

/**
 * The account's billing state; "INACTIVE" in meetMeBillingStatus means no active plan.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BillingResponse extends Model {

    private String meetMeBillingStatus;

    public String getMeetMeBillingStatus() {
        return meetMeBillingStatus;
    }

    public void setMeetMeBillingStatus(String meetMeBillingStatus) {
        this.meetMeBillingStatus = meetMeBillingStatus;
    }
}
