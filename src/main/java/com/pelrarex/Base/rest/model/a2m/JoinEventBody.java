/*
 * Builds the request body for joining an event: the endpoint's GUID and name, its interactivity
 * state, a description of the client endpoint, and a detail block with email and profile picture
 * URI. Callers fill it through the setters and Jackson writes it out; unknown keys are skipped
 * when it is read back. Any part left null is handled by the mapper's null settings, as nothing
 * here checks for it.
 */
package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinEventBody extends Model {

    private String endpointGUID;

    private String name;

    /**
     * Reuses InteractivityDetail, so the mute and speaking flags sent at join time share the
     * format of roster entries.
     */
    private InteractivityDetail interactivityDetail;

    private JoinEventEndpointDetail endpointDetail;

    /**
     * The JSON key is "detail", taken from getDetail and setDetail, not from the class name
     * JoinEventDetail.
     */
    private JoinEventDetail detail;

    public JoinEventDetail getDetail() {
        return detail;
    }

    public JoinEventEndpointDetail getEndpointDetail() {
        return endpointDetail;
    }

    public String getEndpointGUID() {
        return endpointGUID;
    }

    public InteractivityDetail getInteractivityDetail() {
        return interactivityDetail;
    }

    public String getName() {
        return name;
    }

    public void setDetail(JoinEventDetail detail) {
        this.detail = detail;
    }

    public void setEndpointDetail(JoinEventEndpointDetail endpointDetail) {
        this.endpointDetail = endpointDetail;
    }

    public void setEndpointGUID(String endpointGUID) {
        this.endpointGUID = endpointGUID;
    }

    public void setInteractivityDetail(InteractivityDetail interactivityDetail) {
        this.interactivityDetail = interactivityDetail;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Plain holder without Model; the profilePictureURI accessors give the JSON key its upper-case
     * "URI" suffix.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class JoinEventDetail {
        private String emailId;

        private String profilePictureURI;

        public String getEmailId() {
            return emailId;
        }

        public String getProfilePictureURI() {
            return profilePictureURI;
        }

        public void setEmailId(String emailId) {
            this.emailId = emailId;
        }

        public void setProfilePictureURI(String profilePictureURI) {
            this.profilePictureURI = profilePictureURI;
        }
    }

    /**
     * Describes the joining client by OS, browser and endpoint type, all free-form strings with no
     * checking here.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class JoinEventEndpointDetail {

        private String os;

        private String browser;

        private String epType;

        public String getBrowser() {
            return browser;
        }

        public String getEpType() {
            return epType;
        }

        public String getOs() {
            return os;
        }

        public void setBrowser(String browser) {
            this.browser = browser;
        }

        public void setEpType(String epType) {
            this.epType = epType;
        }

        public void setOs(String os) {
            this.os = os;
        }
    }
}
