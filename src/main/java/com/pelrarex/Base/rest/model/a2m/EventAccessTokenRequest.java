/*
 * Request body for an access-token call, made of a grant type, a user role, an event id and a
 * nested Properties object with credentials. The grant type and role start at their default
 * constants and setters can override them. GRANT_TYPE_EVENT is the public alternative grant value.
 */
package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonInclude;

public class EventAccessTokenRequest extends Model{
    private static final String GRANT_TYPE_USER = "a2m_user";
    /**
     * Public, unlike the user grant, which serves only as the field default.
     */
    public static final String GRANT_TYPE_EVENT = "a2mevent";
    private static final String ROLE_USER = "user";
    /**
     * Jackson derives the JSON key grant_type from getGrant_type, so this underscored name is the
     * key written.
     */
    private String grant_type = GRANT_TYPE_USER;
    private String userRole = ROLE_USER;
    private String eventId;

    /**
     * Null until setProperties is called.
     */
    private Properties properties;

    public String getEventId() {
        return eventId;
    }

    public String getGrant_type() {
        return grant_type;
    }

    public Properties getProperties() {
        return properties;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    /**
     * NON_NULL leaves unset credentials out of the output. For example, a Properties with only
     * regToken set is written as {"regToken":...}.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Properties{
        private String userAccessToken;
        private String enterpriseAccessKey;
        private String regToken;
        private String emailId;
        private String expiredToken;
        private String sharingUrl;

        public String getEmailId() {
            return emailId;
        }

        public String getEnterpriseAccessKey() {
            return enterpriseAccessKey;
        }

        public String getExpiredToken() {
            return expiredToken;
        }

        public String getRegToken() {
            return regToken;
        }

        public String getSharingUrl() {
            return sharingUrl;
        }

        public String getUserAccessToken() {
            return userAccessToken;
        }

        public void setEmailId(String emailId) {
            this.emailId = emailId;
        }

        public void setEnterpriseAccessKey(String enterpriseAccessKey) {
            this.enterpriseAccessKey = enterpriseAccessKey;
        }

        public void setExpiredToken(String expiredToken) {
            this.expiredToken = expiredToken;
        }

        public void setRegToken(String regToken) {
            this.regToken = regToken;
        }

        public void setSharingUrl(String sharingUrl) {
            this.sharingUrl = sharingUrl;
        }

        public void setUserAccessToken(String userAccessToken) {
            this.userAccessToken = userAccessToken;
        }
    }
}
