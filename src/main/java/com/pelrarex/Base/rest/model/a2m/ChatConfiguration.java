/*
 * Jackson-bound set of four booleans, one each for backstage, event, moderator and private chat,
 * each true when that chat is blocked. Unknown JSON keys are ignored.
 */
package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatConfiguration extends Model{
    public ChatConfiguration() {
    }

    /**
     * A flag whose key is missing from the JSON keeps the Java default of false, so an absent key
     * reads as not blocked.
     */
    private boolean backStageChatBlocked;

    private boolean eventChatBlocked;

    private boolean moderatorChatBlocked;

    private boolean privateChatBlocked;

    public boolean isBackStageChatBlocked() {
        return backStageChatBlocked;
    }

    public boolean isEventChatBlocked() {
        return eventChatBlocked;
    }

    public boolean isModeratorChatBlocked() {
        return moderatorChatBlocked;
    }

    public boolean isPrivateChatBlocked() {
        return privateChatBlocked;
    }

    public void setBackStageChatBlocked(boolean backStageChatBlocked) {
        this.backStageChatBlocked = backStageChatBlocked;
    }

    public void setEventChatBlocked(boolean eventChatBlocked) {
        this.eventChatBlocked = eventChatBlocked;
    }

    public void setModeratorChatBlocked(boolean moderatorChatBlocked) {
        this.moderatorChatBlocked = moderatorChatBlocked;
    }

    public void setPrivateChatBlocked(boolean privateChatBlocked) {
        this.privateChatBlocked = privateChatBlocked;
    }
}
