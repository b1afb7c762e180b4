/*
 * Holds four length limits read from JSON, a minimum and maximum length and a minimum and maximum
 * passcode length; an absent key leaves its limit at 0, and nothing checks that a minimum is at
 * most its maximum.
 */
package com.pelrarex.Base.rest.model.user;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Value extends Model {

    @JsonProperty("maxLength")
    public int maxLength;

    /**
     * The JSON key spells "Passcode" with a lower-case c while the field uses "PassCode", so the
     * annotation, not the field name, fixes the mapping.
     */
    @JsonProperty("maxPasscodeLength")
    public int maxPassCodeLength;


    @JsonProperty("minLength")
    public int minLength;

    @JsonProperty("minPasscodeLength")
    public int minPassCodeLength;

    public Value() {
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getMaxPassCodeLength() {
        return maxPassCodeLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMinPassCodeLength() {
        return minPassCodeLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setMaxPassCodeLength(int maxPassCodeLength) {
        this.maxPassCodeLength = maxPassCodeLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public void setMinPassCodeLength(int minPassCodeLength) {
        this.minPassCodeLength = minPassCodeLength;
    }
}
