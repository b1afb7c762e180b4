/*
 * Carries one event's settings, URLs, timing and state, and can be handed between Android
 * components as a Parcelable. Instances are built through the no-argument constructor and the
 * setters, with unknown JSON keys skipped. writeToParcel and the Parcel constructor move a fixed
 * subset of nineteen fields in one shared order, and CREATOR connects that constructor to
 * Android's unparcelling. After a parcel round trip only that subset keeps its values; every other
 * field is back at null, false or zero.
 */
package com.pelrarex.Base.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.pelrarex.Base.rest.model.a2m.BroadcastUrl;
import com.pelrarex.Base.rest.model.a2m.ChatConfiguration;
import com.pelrarex.Base.rest.model.a2m.ContentStreamingInfo;
import com.pelrarex.Base.rest.model.a2m.EventState;
import com.pelrarex.Base.rest.model.a2m.IntroOutro;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * JSON keys that match no property are skipped instead of failing the whole read, so new server
 * fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventDetails extends Model implements Parcelable {

  /**
   * Android calls createFromParcel when unpacking a parcelled EventDetails, and it passes the
   * Parcel to the constructor below, which reads the values back in the order writeToParcel wrote
   * them.
   */
  public static final Creator<EventDetails> CREATOR = new Creator<EventDetails>() {
    @Override
    public EventDetails createFromParcel(Parcel source) {
      return new EventDetails(source);
    }

    @Override
    public EventDetails[] newArray(int size) {
      // The array comes back filled with nulls; the platform fills the elements itself.
      return new EventDetails[size];
    }
  };
  /**
   * Most of these fields are not parcelled, so they survive JSON binding but not a pass through a
   * Parcel.
   */
  private boolean attendeeRoster;
  private boolean attendeeRosterDisabled;
  /**
   * Stays null, not empty, when the JSON has no broadcast URL list.
   */
  private List<BroadcastUrl> broadcastUrls = null;
  private ChatConfiguration chatConfiguration;
  private boolean chatEnabled;
  private boolean chatMessagesPresent;
  private ContentStreamingInfo contentStreamingInfo;
  private String description;
  private boolean enableOnPrem;
  private boolean enableRegistration;
  private long end;
  private String eventSocketUrl;
  private String eventTitle;
  private boolean greenroomEnabled;
  private String instanceId;
  private String joinUrl;
  private long lastStreamingStart;
  private String meetingNumericId;
  private boolean mutePresentersOnEntry;
  private boolean one2OneModChat;
  private String participantPasscode;
  private boolean pstnEnabled;
  private boolean qnaEnabled;
  private boolean raiseHandEnabled;
  private boolean recordingActive;
  private boolean requireEmail;
  private String role;
  private long start;
  private EventState state;
  private long streamingDuration;
  private boolean waterMarkEnabled;
  private boolean introOutroEnabled;
  private boolean customIntroOutro;
  private String endpointGUID;
  private String sharingUrl;
  private boolean showAttendeeCount;

  /**
   * Needed for JSON binding; every field starts at null, false or zero until a setter runs.
   */
  public EventDetails() {}

  public List<BroadcastUrl> getBroadcastUrls() {
    return broadcastUrls;
  }

  public ChatConfiguration getChatConfiguration() {
    return chatConfiguration;
  }

  public ContentStreamingInfo getContentStreamingInfo() {
    return contentStreamingInfo;
  }

  public String getDescription() {
    return description;
  }

  public long getEnd() {
    return end;
  }

  public String getEndpointGUID() {
    return endpointGUID;
  }

  public String getEventSocketUrl() {
    return eventSocketUrl;
  }

  public String getEventTitle() {
    return eventTitle;
  }

  public String getInstanceId() {
    return instanceId;
  }

  /**
   * This class has no setter for introOutro; only the Parcel constructor assigns it.
   */
  public IntroOutro getIntroOutro() {
    return introOutro;
  }

  private IntroOutro introOutro;

  public String getJoinUrl() {
    return joinUrl;
  }

  public long getLastStreamingStart() {
    return lastStreamingStart;
  }

  public String getMeetingNumericId() {
    return meetingNumericId;
  }

  public String getParticipantPasscode() {
    return participantPasscode;
  }

  public String getRole() {
    return role;
  }

  public String getSharingUrl() {
    return sharingUrl;
  }

  public long getStart() {
    return start;
  }

  public EventState getState() {
    return state;
  }

  public long getStreamingDuration() {
    return streamingDuration;
  }

  public boolean isAttendeeRoster() {
    return attendeeRoster;
  }

  public boolean isAttendeeRosterDisabled() {
    return attendeeRosterDisabled;
  }

  public boolean isChatEnabled() {
    return chatEnabled;
  }

  public boolean isChatMessagesPresent() {
    return chatMessagesPresent;
  }

  public boolean isCustomIntroOutro() {
    return customIntroOutro;
  }

  public boolean isEnableOnPrem() {
    return enableOnPrem;
  }

  public boolean isEnableRegistration() {
    return enableRegistration;
  }

  public boolean isGreenroomEnabled() {
    return greenroomEnabled;
  }

  public boolean isIntroOutroEnabled() {
    return introOutroEnabled;
  }

  public boolean isMutePresentersOnEntry() {
    return mutePresentersOnEntry;
  }

  public boolean isOne2OneModChat() {
    return one2OneModChat;
  }

  public boolean isPstnEnabled() {
    return pstnEnabled;
  }

  public boolean isQnaEnabled() {
    return qnaEnabled;
  }

  public boolean isRaiseHandEnabled() {
    return raiseHandEnabled;
  }

  public boolean isRecordingActive() {
    return recordingActive;
  }

  public boolean isRequireEmail() {
    return requireEmail;
  }

  public boolean isShowAttendeeCount() {
    return showAttendeeCount;
  }

  public boolean isWaterMarkEnabled() {
    return waterMarkEnabled;
  }

  public void setAttendeeRoster(boolean attendeeRoster) {
    this.attendeeRoster = attendeeRoster;
  }

  public void setAttendeeRosterDisabled(boolean attendeeRosterDisabled) {
    this.attendeeRosterDisabled = attendeeRosterDisabled;
  }

  public void setBroadcastUrls(List<BroadcastUrl> broadcastUrls) {
    this.broadcastUrls = broadcastUrls;
  }

  public void setChatConfiguration(ChatConfiguration chatConfiguration) {
    this.chatConfiguration = chatConfiguration;
  }

  public void setChatEnabled(boolean chatEnabled) {
    this.chatEnabled = chatEnabled;
  }

  public void setChatMessagesPresent(boolean chatMessagesPresent) {
    this.chatMessagesPresent = chatMessagesPresent;
  }

  public void setContentStreamingInfo(ContentStreamingInfo contentStreamingInfo) {
    this.contentStreamingInfo = contentStreamingInfo;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setEnableOnPrem(boolean enableOnPrem) {
    this.enableOnPrem = enableOnPrem;
  }

  public void setEnableRegistration(boolean enableRegistration) {
    this.enableRegistration = enableRegistration;
  }

  public void setEnd(long end) {
    this.end = end;
  }

  public void setEndpointGUID(String endpointGUID) {
    this.endpointGUID = endpointGUID;
  }

  public void setEventSocketUrl(String eventSocketUrl) {
    this.eventSocketUrl = eventSocketUrl;
  }

  public void setEventTitle(String eventTitle) {
    this.eventTitle = eventTitle;
  }

  public void setGreenroomEnabled(boolean greenroomEnabled) {
    this.greenroomEnabled = greenroomEnabled;
  }

  public void setInstanceId(String instanceId) {
    this.instanceId = instanceId;
  }

  public void setJoinUrl(String joinUrl) {
    this.joinUrl = joinUrl;
  }

  public void setLastStreamingStart(long lastStreamingStart) {
    this.lastStreamingStart = lastStreamingStart;
  }

  public void setMeetingNumericId(String meetingNumericId) {
    this.meetingNumericId = meetingNumericId;
  }

  public void setMutePresentersOnEntry(boolean mutePresentersOnEntry) {
    this.mutePresentersOnEntry = mutePresentersOnEntry;
  }

  public void setOne2OneModChat(boolean one2OneModChat) {
    this.one2OneModChat = one2OneModChat;
  }

  public void setPstnEnabled(boolean pstnEnabled) {
    this.pstnEnabled = pstnEnabled;
  }

  public void setQnaEnabled(boolean qnaEnabled) {
    this.qnaEnabled = qnaEnabled;
  }

  public void setRaiseHandEnabled(boolean raiseHandEnabled) {
    this.raiseHandEnabled = raiseHandEnabled;
  }

  public void setRecordingActive(boolean recordingActive) {
    this.recordingActive = recordingActive;
  }

  public void setRequireEmail(boolean requireEmail) {
    this.requireEmail = requireEmail;
  }

  public void setRole(String role) {
    this.role = role;
  }

  public void setSharingUrl(String sharingUrl) {
    this.sharingUrl = sharingUrl;
  }

  public void setShowAttendeeCount(boolean showAttendeeCount) {
    this.showAttendeeCount = showAttendeeCount;
  }

  public void setStart(long start) {
    this.start = start;
  }

  public void setState(EventState state) {
    this.state = state;
  }

  public void setStreamingDuration(long streamingDuration) {
    this.streamingDuration = streamingDuration;
  }

  public void setWaterMarkEnabled(boolean waterMarkEnabled) {
    this.waterMarkEnabled = waterMarkEnabled;
  }

  /**
   * Sets participantPasscode, which writeToParcel sends second, right after meetingNumericId.
   */
  public void setparticipantPasscode(String participantPasscode) {
    this.participantPasscode = participantPasscode;
  }

  @Override
  public int describeContents() {
    // Zero means none of the parcelled values carries a file descriptor.
    return 0;
  }

  /**
   * Writes two strings, twelve flag bytes, three more strings and then two typed values, nineteen
   * in all. The Parcel constructor must read the same types in exactly this order, because a
   * Parcel has no field names. Adding, removing or reordering a line here without the same change
   * there shifts every later read. For example, an extra string inserted before endpointGUID would
   * be read as endpointGUID, and every field after it would also receive the wrong value.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.meetingNumericId);
    dest.writeString(this.participantPasscode);
    // Each boolean is stored as one byte, 1 for true and 0 for false, because Parcel has no plain
    // boolean write used here.
    dest.writeByte(this.mutePresentersOnEntry ? (byte) 1 : (byte) 0);
    dest.writeByte(this.pstnEnabled ? (byte) 1 : (byte) 0);
    dest.writeByte(this.recordingActive ? (byte) 1 : (byte) 0);
    dest.writeByte(this.introOutroEnabled ? (byte) 1 : (byte) 0);
    dest.writeByte(this.customIntroOutro ? (byte) 1 : (byte) 0);
    dest.writeByte(this.waterMarkEnabled ? (byte) 1 : (byte) 0);
    dest.writeByte(this.chatEnabled ? (byte) 1 : (byte) 0);
    dest.writeByte(this.one2OneModChat ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableRegistration ? (byte) 1 : (byte) 0);
    dest.writeByte(this.raiseHandEnabled ? (byte) 1 : (byte) 0);
    dest.writeByte(this.showAttendeeCount ? (byte) 1 : (byte) 0);
    dest.writeByte(this.qnaEnabled ? (byte) 1 : (byte) 0);
    // A null string is recorded as null and read back as null.
    dest.writeString(this.endpointGUID);
    dest.writeString(this.sharingUrl);
    dest.writeString(this.joinUrl);
    // writeValue writes a type tag before the object, so null is allowed. A value of a type that
    // Parcel cannot marshal makes this call throw a RuntimeException.
    dest.writeValue(this.state);
    dest.writeValue(this.introOutro);
  }

  /**
   * Used by CREATOR. Only the nineteen parcelled fields are restored, and the rest keep their
   * defaults.
   */
  public EventDetails(Parcel in) {
    this.meetingNumericId = in.readString();
    this.participantPasscode = in.readString();
    // Any nonzero byte reads as true, which matches the 1 and 0 that writeToParcel writes.
    this.mutePresentersOnEntry = in.readByte() != 0;
    this.pstnEnabled = in.readByte() != 0;
    this.recordingActive = in.readByte() != 0;
    this.introOutroEnabled = in.readByte() != 0;
    this.customIntroOutro = in.readByte() != 0;
    this.waterMarkEnabled = in.readByte() != 0;
    this.chatEnabled = in.readByte() != 0;
    this.one2OneModChat = in.readByte() != 0;
    this.enableRegistration = in.readByte() != 0;
    this.raiseHandEnabled = in.readByte() != 0;
    this.showAttendeeCount = in.readByte() != 0;
    this.qnaEnabled = in.readByte() != 0;
    // The three strings come back in the order endpointGUID, sharingUrl, joinUrl, which is the
    // order they were written.
    this.endpointGUID = in.readString();
    this.sharingUrl = in.readString();
    this.joinUrl = in.readString();
    // The class loader of the target type is passed so that readValue can create the stored
    // object. The cast succeeds only if the value written in this position was an EventState or
    // null.
    this.state = (EventState) in.readValue(EventState.class.getClassLoader());
    // Read last because introOutro was written last. A stored value of any other type makes this
    // cast throw ClassCastException.
    this.introOutro = (IntroOutro) in.readValue(IntroOutro.class.getClassLoader());
  }

}
