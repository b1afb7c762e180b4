/*
 * Holds the branding attribute in two stages: Jackson fills id, name, value and enterprise_id from
 * the response, and setAttributeInfo then stores value once it is parsed as a Value. Because
 * attributeInfo has its own key, toString writes the parsed form beside the raw text, and reading
 * that JSON back restores both.
 */
package com.pelrarex.Base.services.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelrarex.Base.rest.model.Model;

/**
 * The "custom_branding" user attribute. value holds a JSON text that is parsed into attributeInfo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BrandInfo extends Model {
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("value")
    private String value;
    @JsonProperty("enterprise_id")
    private String enterpriseId;
    @JsonProperty("attributeInfo")
    private Value attributeInfo;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public Value getAttributeInfo() {
        return attributeInfo;
    }

    public void setAttributeInfo(Value attributeInfo) {
        this.attributeInfo = attributeInfo;
    }

    /** The parsed value: the brand's logo URL. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Value extends Model {
        @JsonProperty("name")
        private String name;
        /**
         * Read from "mobileLogoUrl" and returned by getBrandLogoUrl; it stays null when that key
         * is missing.
         */
        @JsonProperty("mobileLogoUrl")
        private String brandLogoUrl;

        public String getName() {
            return name;
        }

        public String getBrandLogoUrl() {
            return brandLogoUrl;
        }
    }
}
