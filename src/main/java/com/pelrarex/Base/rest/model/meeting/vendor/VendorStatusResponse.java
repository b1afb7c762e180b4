package com.pelrarex.Base.rest.model.meeting.vendor;

/**
 * Plain getter/setter holder for the interpretation vendor service; fields stay null until set.
 */
public class VendorStatusResponse {

    private String id;
    private String status;

    public VendorStatusResponse() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
