/*
 * Chat message model read from JSON by Jackson through its bean-style getters and setters. Two
 * messages are equal when their ids match, and they sort by timestamp.
 */
package com.pelrarex.Base.chat;

import com.pelrarex.Base.push.model.Sender;
import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON fields are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatMessage extends Model implements Comparable<ChatMessage> {
    public static final int TYPE_SEND = 0;
    public static final int TYPE_RX = 1;
    public static final int TYPE_INFO = 2;

    private String id;
    private String body;
    private Sender sender;
    private Long timestamp;
    private int chatType;

    /**
     * Equality compares id only. Returns false for null, a non-ChatMessage, or an unset id.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ChatMessage))
            return false;
        ChatMessage inParam = (ChatMessage)obj;
        // Two distinct messages with null ids are never equal, even when all their other fields
        // match.
        return this.id != null && this.id.equals(inParam.getId());
    }


    public String getBody() {
        return body;
    }

    public int getChatType() {
        return chatType;
    }

    public String getId() {
        return id;
    }

    public Sender getSender() {
        return sender;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSender(Sender sender) {
        this.sender = sender;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(ChatMessage m) {
        // Sorts oldest first. Both messages need a non-null timestamp, because unboxing a null
        // Long throws NullPointerException.
        return this.timestamp.compareTo(m.timestamp);
    }
}
