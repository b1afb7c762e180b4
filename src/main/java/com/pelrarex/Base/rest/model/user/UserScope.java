/*
 * Maps a user's scope from JSON, with Jackson and Gson both reading the user id from the "user"
 * key, while jid, partition and partitionName use their own names. The nested Partition holds an
 * int id and a name, and Jackson skips unknown keys at both levels.
 */
package com.pelrarex.Base.rest.model.user;

import com.pelrarex.Base.rest.model.Model;
import com.pelrarex.Base.rest.model.Scope;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserScope extends Scope {

    private String jid;
    private Partition partition;
    private String partitionName;
    /**
     * Both annotations are needed because Jackson and Gson each honour only their own; a missing
     * "user" key leaves 0, which UserToken.getUserId passes through unchanged.
     */
    @JsonProperty("user")
    @SerializedName("user")
    private long userId;

    public UserScope() {
    }

    public String getJid() {
        return jid;
    }

    public Partition getPartition() {
        return partition;
    }

    public String getPartitionName() {
        return partitionName;
    }

    public long getUserId() {
        return userId;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setPartition(Partition partition) {
        this.partition = partition;
    }

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Partition extends Model {

        private int id;
        private String name;

        public Partition() {
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
