package com.pelrarex.Base.rest.model.general;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
     * This model class holds the version specific information such as the highest version that is supported by the
     * server and the minimum client version that the server expects.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public class VersionDetails extends Model {

        /**
         * The explicit names match the field names, so renaming a Java field keeps the same JSON
         * key.
         */
        @JsonProperty("latestVersion")
        private String latestVersion;
        @JsonProperty("minVersion")
        private String minVersion;

        /**
         * Both versions are kept as raw strings; nothing here parses or compares them.
         */
        public String getLatestVersion() {
            return latestVersion;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public void setLatestVersion(String latestVersion) {
            this.latestVersion = latestVersion;
        }

        public void setMinVersion(String minVersion) {
            this.minVersion = minVersion;
        }
    }
