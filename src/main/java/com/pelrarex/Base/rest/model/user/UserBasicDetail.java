/*
 * Maps two numeric ids from JSON, the "enterprise" key to enterpriseId and "user" to userId,
 * skipping other keys; a missing key leaves that id at 0.
 */
package com.pelrarex.Base.rest.model.user;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBasicDetail extends Model {

    @JsonProperty("enterprise")
    private long enterpriseId;
    @JsonProperty("user")
    private long userId;

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public long getUserId() {
        return userId;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
