/*
 * Describes who sent a push: a guid, a name, a user id, an updated name and a self flag, bound by
 * Jackson with unknown keys ignored. Identity rests on the guid alone.
 */
package com.pelrarex.Base.push.model;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Sender extends Model {
    private String guid;
    private String name;
    private String userId;
    private String updatedName;
    private boolean isSelf;

    public Sender() {
    }

    /**
     * Leaves guid null, so an instance built here equals only itself until setGuid is called.
     */
    public Sender(String name, String updatedName, boolean isSelf) {
        this.name = name;
        this.updatedName = updatedName;
        this.isSelf = isSelf;
    }

    /**
     * Two senders match when this guid is non-null and equal to the other's guid; names, user id
     * and the self flag are ignored. With a null guid, only the very same instance matches.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof Sender))
            return false;
        Sender senderObj = (Sender) obj;
        return this.guid != null && this.guid.equals(senderObj.getGuid());
    }

    public String getGuid() {
        return this.guid;
    }

    /**
     * Returns "" instead of null, so callers can use the name without a null check; setName(null)
     * still stores null.
     */
    public String getName() {
        if (this.name == null)
            return "";
        return this.name;
    }

    public String getUpdatedName() {
        return this.updatedName;
    }

    public String getUserId() {
        return this.userId;
    }

    public boolean isSelf() {
        return this.isSelf;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setUpdatedName(String updatedName) {
        this.updatedName = updatedName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
