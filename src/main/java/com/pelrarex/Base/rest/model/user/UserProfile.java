/*
 * Holds a user's names, email, phone and company, built from JSON by a custom deserializer
 * registered on the class. Deserializer.readBody reads six keys into the setters, and the getters
 * return the values as stored, except getCompany, which trims, and getFullName, which joins the
 * three name parts.
 */
package com.pelrarex.Base.rest.model.user;

import com.pelrarex.Base.rest.model.Model;
import com.pelrarex.Base.rest.model.RootStripDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(using = UserProfile.Deserializer.class)
public class UserProfile extends Model {

    private String company;
    private String emailId;
    private String firstName;
    private String lastName;
    private String middleName;
    private String phone;

    public UserProfile() {
    }

    public String getCompany() {
        // This throws NullPointerException if company was never set. The deserializer always sets
        // it, possibly to an empty string.
        return company.trim();
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Trimming after each join drops the spaces left by empty parts: first "Ann", middle "", last
     * "Lee" gives "Ann " trimmed to "Ann", then "Ann Lee"; with last also "" the result is just
     * "Ann".
     */
    public String getFullName() {
        return ((firstName + " " + middleName).trim() + " " + lastName).trim();
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getPhone() {
        return phone;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public static class Deserializer extends RootStripDeserializer<UserProfile> {

        @Override
        public UserProfile readBody(JsonNode node) {
            // A JSON null node is not Java null and every path lookup on it misses, so it yields a
            // profile whose six fields are empty strings rather than a null profile.
            UserProfile userProfile = null;

            // This tests for a Java null, not a JSON null node. A missing key or a JSON null value
            // is read as an empty string.
            if (node != null) {
                userProfile = new UserProfile();
                userProfile.setFirstName(node.path("firstName").asText(""));
                userProfile.setMiddleName(node.path("middleName").asText(""));
                userProfile.setLastName(node.path("lastName").asText(""));
                userProfile.setEmailId(node.path("emailId").asText(""));
                userProfile.setPhone(node.path("phone").asText(""));
                userProfile.setCompany(node.path("company").asText(""));
            }

            return userProfile;
        }
    }
}
