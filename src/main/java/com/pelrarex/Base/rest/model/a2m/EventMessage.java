package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One event chat message, as the event socket ("a2mevent.chat.msg") and the chat scrollback
 * deliver it. The sender is named by its endpoint GUID; private marks a message sent to one
 * participant only.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventMessage extends Model {

    private String id;

    private String body;

    private String senderGuid;

    private String senderName;

    private long timestamp;

    @JsonProperty("private")
    private boolean privateChat;

    public String getBody() {
        return body;
    }

    public String getId() {
        return id;
    }

    public String getSenderGuid() {
        return senderGuid;
    }

    public String getSenderName() {
        return senderName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @JsonProperty("private")
    public boolean isPrivateChat() {
        return privateChat;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("private")
    public void setPrivateChat(boolean privateChat) {
        this.privateChat = privateChat;
    }

    public void setSenderGuid(String senderGuid) {
        this.senderGuid = senderGuid;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
