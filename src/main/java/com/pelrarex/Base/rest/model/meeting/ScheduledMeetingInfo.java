/*
 * Carries a scheduled meeting's details as read from JSON: title, start value, attendee passcode
 * settings, advanced options, custom properties and live interpretation configurations. Unknown
 * keys are ignored, so extra fields in the response do not fail parsing. The nested objects stay
 * null when their keys are absent.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;
import com.pelrarex.Base.rest.model.meeting.liveInterpretation.LiveInterpretationResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScheduledMeetingInfo extends Model {
  private MeetingAdvancedOptions advancedMeetingOptions;
  private String attendeePasscode;
  private boolean addAttendeePasscode;
  /**
   * Stays 0 when the JSON has no start key, so 0 also stands for an unset start.
   */
  private long start = 0;
  private String title;

  /**
   * Bound through setConfigurations, so it is read from the "configurations" key as a
   * LiveInterpretationResponse.
   */
  private LiveInterpretationResponse configurations;
  private MeetingCustomProperties customMeetingProperties;

  public MeetingAdvancedOptions getAdvancedMeetingOptions() { return advancedMeetingOptions; }

  public String getAttendeePasscode() { return attendeePasscode; }

  public LiveInterpretationResponse getConfigurations() { return configurations; }

  public MeetingCustomProperties getCustomMeetingProperties() { return customMeetingProperties; }

  public long getStart() { return start; }

  public String getTitle() { return title; }

  public boolean isAddAttendeePasscode() { return addAttendeePasscode; }

  public void setAddAttendeePasscode(boolean addAttendeePasscode) {
    this.addAttendeePasscode = addAttendeePasscode;
  }

  public void setAdvancedMeetingOptions(MeetingAdvancedOptions advancedMeetingOptions) {
    this.advancedMeetingOptions = advancedMeetingOptions;
  }

  public void setAttendeePasscode(String attendeePasscode) {
    this.attendeePasscode = attendeePasscode;
  }

  public void setConfigurations(LiveInterpretationResponse configurations) {
    this.configurations = configurations;
  }

  public void setCustomMeetingProperties(MeetingCustomProperties customMeetingProperties) {
    this.customMeetingProperties = customMeetingProperties;
  }

  public void setStart(long start) {
    this.start = start;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
