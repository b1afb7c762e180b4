/*
 * Represents one roster participant, built by a custom Jackson deserializer from a JSON object
 * with short keys. "n" gives the name, "c" the guid, "L1" the moderator flag and "v" the
 * visibility.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;

@JsonDeserialize(using = RosterEntry.Deserializer.class)
public class RosterEntry extends Model {
  private String guid;
  private boolean isModerator;
  private boolean isVisible;
  private String name;

  public String getGuid() {
    return guid;
  }

  public String getName() {
    return name;
  }

  public boolean isModerator() {
    return isModerator;
  }

  public boolean isVisible() {
    return isVisible;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public void setIsModerator(boolean isModerator) {
    this.isModerator = isModerator;
  }

  public void setIsVisible(boolean isVisible) {
    this.isVisible = isVisible;
  }

  public void setName(String name) {
    this.name = name;
  }

  public static class Deserializer extends JsonDeserializer<RosterEntry> {
    @Override
    public RosterEntry deserialize(JsonParser jp, DeserializationContext ctxt)
        throws IOException, JsonProcessingException {
      JsonNode root = jp.getCodec().readTree(jp);
      RosterEntry rosterEntry = new RosterEntry();

      // path returns a missing node instead of null, so an absent "n" or "c" key yields empty text
      // rather than an exception.
      rosterEntry.setName(root.path("n").asText());
      rosterEntry.setGuid(root.path("c").asText());

      String isModerator = root.path("L1").asText();
      // Only the text "1" marks a moderator; a numeric 1 also matches because asText renders it as
      // "1", while "true" or a missing key gives false.
      rosterEntry.setIsModerator(isModerator != null && isModerator.equals("1"));

      String isVisible = root.path("v").asText();
      // Visibility defaults to true: only "0", as a string or a number, hides the entry, so a
      // missing "v" key means visible.
      if (isVisible != null && isVisible.equals("0")) {
        rosterEntry.setIsVisible(false);
      } else {
        rosterEntry.setIsVisible(true);
      }

      return rosterEntry;
    }
  }
}
