/*
 * Works like BrandInfo, but the parsed value nests objects: Value holds one LogoUrl under "phone"
 * and one under "tablet", and each wraps a single "logoUrl" string. Jackson fills the annotated
 * private fields directly, so reading needs no setters. The one exception is attributeInfo, which
 * is set after value is parsed.
 */
package com.pelrarex.Base.services.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelrarex.Base.rest.model.Model;

/**
 * The "mobile_custom_branding" user attribute. value holds a JSON text with a phone and a tablet
 * logo, parsed into attributeInfo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MobileBrandInfo extends Model {
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("value")
    private String value;
    /**
     * Read from "enterprise_id", the same key that BrandInfo stores as enterpriseId.
     */
    @JsonProperty("enterprise_id")
    private String enterpriseName;
    @JsonProperty("attributeInfo")
    private Value attributeInfo;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /** The enterprise the branding belongs to. */
    public String getEnterpriseName() {
        return enterpriseName;
    }

    public Value getAttributeInfo() {
        return attributeInfo;
    }

    public void setAttributeInfo(Value attributeInfo) {
        this.attributeInfo = attributeInfo;
    }

    /** Logo for phones ("phone") and for tablets ("tablet"). */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Value extends Model {
        /**
         * Either LogoUrl is null when its key is absent, so check it before calling getLogoUrl.
         */
        @JsonProperty("phone")
        private LogoUrl mobileLogoUrl;
        @JsonProperty("tablet")
        private LogoUrl tabLogoUrl;

        public LogoUrl getMobileLogoUrl() {
            return mobileLogoUrl;
        }

        public LogoUrl getTabLogoUrl() {
            return tabLogoUrl;
        }
    }

    /**
     * An object rather than a plain string because each device entry is itself a JSON object with
     * a "logoUrl" key.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LogoUrl extends Model {
        @JsonProperty("logoUrl")
        private String logoUrl;

        public String getLogoUrl() {
            return logoUrl;
        }
    }
}
