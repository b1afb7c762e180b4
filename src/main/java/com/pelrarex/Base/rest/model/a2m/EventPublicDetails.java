/*
 * Holds the public description of one event as parsed from a JSON response: its id, title, start
 * and end values, access rules, two capacity snapshots and several service URLs. Jackson fills it
 * through the setters and skips any JSON keys it does not recognize. Nothing is derived or checked
 * here, so each getter returns exactly what was last set, or the Java default (null, 0 or false)
 * when the key was absent.
 */
package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.pelrarex.Base.rest.model.user.SecurityProfile;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventPublicDetails extends Model {

    private String eventId;

    private String eventSocketUrl;

    /**
     * A primitive long, so a missing key reads as 0 rather than null; callers cannot tell "absent"
     * from a real zero.
     */
    private long start;

    private long end;

    private int enterpriseId;

    private String eventTitle;

    /**
     * The three access flags below are separate booleans and default to false when the key is
     * missing.
     */
    private boolean restricted;

    private boolean allowInvitedAttendeesOnly;

    private boolean enableRegistration;

    /**
     * Uses the auth type enum nested in SecurityProfile, so the JSON value has to match one of
     * that enum's serialized forms.
     */
    private SecurityProfile.AuthType authenticationType;

    private String onPremBaseUrl;

    /**
     * Billing and system capacity share the Capacity type; each carries both limit flags, so a
     * reader must pick the flag from the right instance.
     */
    private Capacity billingCapacity;

    private Capacity systemCapacity;

    private String joinUrl;

    private String baseApiUrl;

    private String sharingUrl;

    private String role;

    public SecurityProfile.AuthType getAuthenticationType() {
        return authenticationType;
    }

    public String getBaseApiUrl() {
        return baseApiUrl;
    }

    public Capacity getBillingCapacity() {
        return billingCapacity;
    }

    public long getEnd() {
        return end;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventSocketUrl() {
        return eventSocketUrl;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getJoinUrl() {
        return joinUrl;
    }

    public String getOnPremBaseUrl() {
        return onPremBaseUrl;
    }

    public String getRole() {
        return role;
    }

    public String getSharingUrl() {
        return sharingUrl;
    }

    public long getStart() {
        return start;
    }

    public Capacity getSystemCapacity() {
        return systemCapacity;
    }

    public boolean isAllowInvitedAttendeesOnly() {
        return allowInvitedAttendeesOnly;
    }

    /**
     * Getter and setter are named registrationEnabled while the field is enableRegistration; under
     * Jackson's default naming the JSON key comes from these accessors, so renaming them changes
     * the wire name.
     */
    public boolean isRegistrationEnabled() {
        return enableRegistration;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setAllowInvitedAttendeesOnly(boolean allowInvitedAttendeesOnly) {
        this.allowInvitedAttendeesOnly = allowInvitedAttendeesOnly;
    }

    public void setAuthenticationType(SecurityProfile.AuthType authenticationType) {
        this.authenticationType = authenticationType;
    }

    public void setBaseApiUrl(String baseApiUrl) {
        this.baseApiUrl = baseApiUrl;
    }

    public void setBillingCapacity(Capacity billingCapacity) {
        this.billingCapacity = billingCapacity;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventSocketUrl(String eventSocketUrl) {
        this.eventSocketUrl = eventSocketUrl;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setJoinUrl(String joinUrl) {
        this.joinUrl = joinUrl;
    }

    public void setOnPremBaseUrl(String onPremBaseUrl) {
        this.onPremBaseUrl = onPremBaseUrl;
    }

    /**
     * Paired with isRegistrationEnabled; keep both names in step so Jackson sees one property.
     */
    public void setRegistrationEnabled(boolean enableRegistration) {
        this.enableRegistration = enableRegistration;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSharingUrl(String sharingUrl) {
        this.sharingUrl = sharingUrl;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setSystemCapacity(Capacity systemCapacity) {
        this.systemCapacity = systemCapacity;
    }

    /**
     * Capacity does not extend Model, unlike its outer class; it only maps the two limit flags and
     * ignores other keys.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Capacity {
        private boolean attendeeLimitReached;
        private boolean sysAttendeeLimitReached;

        public boolean isAttendeeLimitReached() {
            return attendeeLimitReached;
        }

        public boolean isSysAttendeeLimitReached() {
            return sysAttendeeLimitReached;
        }

        public void setAttendeeLimitReached(boolean attendeeLimitReached) {
            this.attendeeLimitReached = attendeeLimitReached;
        }

        public void setSysAttendeeLimitReached(boolean sysAttendeeLimitReached) {
            this.sysAttendeeLimitReached = sysAttendeeLimitReached;
        }
    }
}
