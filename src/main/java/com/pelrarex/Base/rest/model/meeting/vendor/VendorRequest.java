package com.pelrarex.Base.rest.model.meeting.vendor;

/**
 * Plain getter/setter holder for the interpretation vendor service; fields stay null until set.
 */
public class VendorRequest {

    private String languageCode;

    public VendorRequest() {
    }

    public VendorRequest(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

}
