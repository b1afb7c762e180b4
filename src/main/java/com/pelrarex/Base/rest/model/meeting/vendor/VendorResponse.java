package com.pelrarex.Base.rest.model.meeting.vendor;

/**
 * Plain getter/setter holder for the interpretation vendor service; fields stay null until set.
 */
public class VendorResponse {

    private String name;
    private String logo;
    private String id;

    public VendorResponse() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
