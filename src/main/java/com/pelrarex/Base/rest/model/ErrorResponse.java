/*
 * Error payload that Jackson fills with a code, a message and a nested Details block. Unknown JSON
 * keys are ignored, so extra fields from the server do not stop parsing.
 */
package com.pelrarex.Base.rest.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorResponse extends Model {

    private String code;
    /**
     * The default message stays when the JSON has no message key, because Jackson calls a setter
     * only for keys that are present.
     */
    private String message = "Error Message Not Found";

    @JsonProperty("details")
    private Details details;

    public String getCode() {
        return code;
    }

    public Details getDetails() {
        return details;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
