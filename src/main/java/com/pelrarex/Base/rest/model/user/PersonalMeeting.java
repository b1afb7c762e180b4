/*
 * Reads a personal meeting's title, attendee passcode and passcode flag from JSON through a custom
 * deserializer registered on the class. Jackson hands the nested node to Deserializer.readBody,
 * which builds the object from three keys and returns null for a JSON null node.
 */
package com.pelrarex.Base.rest.model.user;

import com.pelrarex.Base.rest.model.Model;
import com.pelrarex.Base.rest.model.RootStripDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.node.JsonNodeType;

@JsonDeserialize(using = PersonalMeeting.Deserializer.class)
public class PersonalMeeting extends Model {

    private String attendeePasscode;
    private String title;
    private boolean addAttendeePasscode;

    public PersonalMeeting() {
    }

    public String getAttendeePasscode() {
        return attendeePasscode;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAddAttendeePasscode() {
        return addAttendeePasscode;
    }

    public void setAddAttendeePasscode(boolean addAttendeePasscode) {
        this.addAttendeePasscode = addAttendeePasscode;
    }

    public void setAttendeePasscode(String attendeePasscode) {
        this.attendeePasscode = attendeePasscode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class Deserializer extends RootStripDeserializer<PersonalMeeting> {

        @Override
        public PersonalMeeting readBody(JsonNode node) {
            // Stays null when the node is a JSON null, so the owning object ends up with no
            // meeting rather than an empty one.
            PersonalMeeting personalMeeting = null;

            if (node.getNodeType() != JsonNodeType.NULL) {
                personalMeeting = new PersonalMeeting();
                // A missing key or a JSON null value reads as "" (or false for the flag).
                personalMeeting.setTitle(node.path("title").asText(""));
                boolean addAttendeePasscode = node.path("addAttendeePasscode").asBoolean();
                personalMeeting.setAddAttendeePasscode(addAttendeePasscode);
                // The passcode is read only when the flag is true; otherwise it stays null even if
                // the JSON carries one, so {"addAttendeePasscode":false,"attendeePasscode":"1234"}
                // gives a null passcode, not "1234" or "".
                if (addAttendeePasscode) {
                    personalMeeting.setAttendeePasscode(node.path("attendeePasscode").asText(""));
                }
            }

            return personalMeeting;
        }
    }
}
