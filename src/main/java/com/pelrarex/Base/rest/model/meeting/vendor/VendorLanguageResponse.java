package com.pelrarex.Base.rest.model.meeting.vendor;

/**
 * Plain getter/setter holder for the interpretation vendor service; fields stay null until set.
 */
public class VendorLanguageResponse {

    private String code;
    private String name;

    public VendorLanguageResponse() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
