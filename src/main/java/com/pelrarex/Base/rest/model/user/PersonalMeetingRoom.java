/*
 * Holds a personal meeting room's numeric id, moderator passcode and encryption type, read from
 * JSON by its own deserializer and written back out by Jackson. Deserializer.readBody returns null
 * for a JSON null node and otherwise fills all three strings.
 */
package com.pelrarex.Base.rest.model.user;

import com.pelrarex.Base.rest.model.Model;
import com.pelrarex.Base.rest.model.RootStripDeserializer;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.node.JsonNodeType;

/**
 * On serialization, fields that are null or empty are left out, so a room read from JSON without
 * "encryptionType" (stored as "") is written back without that key.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(using = PersonalMeetingRoom.Deserializer.class)
public class PersonalMeetingRoom extends Model {

    private String encryptionType;
    private String moderatorPasscode;
    private String numericId;

    public PersonalMeetingRoom() {
    }

    public String getEncryptionType() {
        return encryptionType;
    }

    public String getModeratorPasscode() {
        return moderatorPasscode;
    }

    public String getNumericId() {
        return numericId;
    }

    public void setEncryptionType(String encryptionType) {
        this.encryptionType = encryptionType;
    }

    public void setModeratorPasscode(String moderatorPasscode) {
        this.moderatorPasscode = moderatorPasscode;
    }

    public void setNumericId(String numericId) {
        this.numericId = numericId;
    }

    public static class Deserializer extends RootStripDeserializer<PersonalMeetingRoom> {

        @Override
        public PersonalMeetingRoom readBody(JsonNode node) {
            // Remains null for a JSON null node, so the owner holds no room; any other node gives
            // an object whose three fields are non-null.
            PersonalMeetingRoom personalMeetingRoom = null;

            if (node.getNodeType() != JsonNodeType.NULL) {
                personalMeetingRoom = new PersonalMeetingRoom();
                // A missing key or a JSON null value is read as an empty string.
                personalMeetingRoom.setNumericId(node.path("numericId").asText(""));
                personalMeetingRoom.setModeratorPasscode(node.path("moderatorPasscode").asText(""));
                personalMeetingRoom.setEncryptionType(node.path("encryptionType").asText(""));
            }

            return personalMeetingRoom;
        }
    }
}
