/*
 * Holds the meeting details carried in a token's scope, filled in by a custom Jackson deserializer
 * instead of field binding. The deserializer reads the whole JSON object as a tree. When the
 * object has a "waitingRoom" key, it reads only the meeting id and leader id from that child.
 * Otherwise it reads the id, moderator flag, leader id and URI from the "meeting" child. In the
 * waiting-room case isModerator stays false and meetingUri stays null.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Scope;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;

@JsonDeserialize(using = MeetingScope.Deserializer.class)
public class MeetingScope extends Scope {
  private boolean isModerator;
  private long leaderId;
  
  @JsonProperty("meetingNumericId")
  private String meetingId;

  private String meetingUri;

  public long getLeaderId() {
    return leaderId;
  }

  public String getMeetingId() {
    return meetingId;
  }

  public String getMeetingUri() {
    return meetingUri;
  }

  public boolean isModerator() {
    return isModerator;
  }

  public void setIsModerator(boolean isModerator) {
    this.isModerator = isModerator;
  }

  public void setLeaderId(long leaderId) {
    this.leaderId = leaderId;
  }

  public void setMeetingId(String meetingId) {
    this.meetingId = meetingId;
  }

  public void setMeetingUri(String meetingUri) {
    this.meetingUri = meetingUri;
  }

  public static class Deserializer extends JsonDeserializer<MeetingScope> {
    private MeetingScope deserializeMeetingScope(JsonNode root) {
      MeetingScope meetingScope = new MeetingScope();
      // If the "meeting" key or any of its four child keys is absent, get returns null and the
      // chained call throws a NullPointerException.
      JsonNode meetingNode = root.get("meeting");

      meetingScope.setMeetingId(meetingNode.get("meetingNumericId").asText());
      meetingScope.setIsModerator(meetingNode.get("isModerator").asBoolean());
      meetingScope.setLeaderId(meetingNode.get("leaderId").asLong());
      meetingScope.setMeetingUri(meetingNode.get("meetingUri").asText());

      return meetingScope;
    }

    private MeetingScope deserializeMeetingScopeForWaitingRoom(JsonNode root){
      MeetingScope meetingScope = new MeetingScope();
      JsonNode meetingNode = root.get("waitingRoom");

      meetingScope.setMeetingId(meetingNode.get("meetingNumericId").asText());
      // Waiting Room info does not contain the meeting url
      meetingScope.setLeaderId(meetingNode.get("leaderId").asLong());

      return meetingScope;
    }

    @Override
    public MeetingScope deserialize(JsonParser jp, DeserializationContext ctxt)
        throws IOException, JsonProcessingException {
      JsonNode root = jp.getCodec().readTree(jp);
      // Only the presence of the key picks the branch. An object with both "waitingRoom" and
      // "meeting" is read from waitingRoom alone.
      return root.has("waitingRoom") ? deserializeMeetingScopeForWaitingRoom(root) : deserializeMeetingScope(root);
    }
  }
}
