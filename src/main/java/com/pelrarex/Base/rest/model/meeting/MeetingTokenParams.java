/*
 * Builds the request body for a meeting token, written by Jackson with null and empty values left
 * out. The constructor fixes the attribute list. Callers then set the meeting id, passcode and
 * user id, and pass a MeetingMode to setCapabilities and setEndpointType, which both switch on the
 * mode's ordinal. Since NON_EMPTY drops empty strings and empty lists, the default empty
 * endpointName and a capabilities list that was never filled are not sent.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
public class MeetingTokenParams extends Model {
  private static final String DEF_LANG_CODE = "en";
  /**
   * Sent as endpointType for every mode except ordinal 3. endpointType itself stays 0 until
   * setEndpointType is called.
   */
  private static final int ENDPOINT_TYPE_DEFAULT = 4;
  /**
   * Equal to userId's starting value of -1, the value userId keeps until setUserId is called.
   */
  public static final long DEF_USER_ID = -1;
  /**
   * SipPairingRequest also uses this as its default endpointType.
   */
  public static final String DEVICE_TYPE = "RalnoRenMobileEndpoint";
  public static final int ENDPOINT_TYPE_PSTN = 9;

  private String endpointName = "";
  private int endpointType;
  private String languageCode = DEF_LANG_CODE;
  private String deviceType = DEVICE_TYPE;
  private boolean proxyTraversal = true;
  private String meetingPasscode = null;

  @JsonProperty(value = "meetingNumericId")
  private String meetingId = null;

  @JsonProperty(value = "bjnUserId")
  private long userId = -1;

  /**
   * Filled only by setCapabilities. Each call appends, so calling it twice with the same mode
   * duplicates entries.
   */
  private ArrayList<String> capabilities = new ArrayList<>();
  private ArrayList<String> attributes;

  /**
   * Constructs meeting token request parameters.
   * @param isExtendedAttributes determines whether we request a token with extended attributes
   *                             or not.
   * @param explicitAttributes   comma separated attributes added to the extended attributes,
   *                             i.e. "new_attribute1,new_attribute2".
   */
  public MeetingTokenParams(boolean isExtendedAttributes, String explicitAttributes) {
    attributes = new ArrayList<String>();
    if (isExtendedAttributes) {
      attributes.add("onvideo_tnps");
      attributes.add("dialout_allowed_countries_info");
      attributes.add("android_config_xml_override");
      attributes.add("waiting_for_moderator_message");
      attributes.add("only_participant_message");
      attributes.add("telehealth_waiting_room");
      // explicitAttributes must be non-null here, and it is read only in the extended branch. For
      // example, "a,b" adds "a" and "b" after the six fixed entries, while "a,,b" also adds an
      // empty string, and spaces after commas are kept.
      if (explicitAttributes.length() > 0) {
        String[] attrs = explicitAttributes.split(",");
        for (String attr : attrs) {
          attributes.add(attr);
        }
      }
    } else {
      // This list shares three entries with the extended one, adds custom_locked_meeting_message
      // in place of the rest and ignores explicitAttributes.
      attributes.add("custom_locked_meeting_message");
      attributes.add("telehealth_waiting_room");
      attributes.add("waiting_for_moderator_message");
      attributes.add("only_participant_message");
    }
  }

  public ArrayList<String> getAttributes() { return attributes; }

  public ArrayList<String> getCapabilities() { return capabilities; }

  public String getDeviceType() { return deviceType; }

  public String getEndpointName() { return endpointName; }

  public int getEndpointType() { return endpointType; }

  public String getLanguageCode() { return languageCode; }

  public String getMeetingId() { return meetingId; }

  public String getMeetingPasscode() { return meetingPasscode; }

  public long getUserId() { return userId; }

  public boolean isProxyTraversal() { return proxyTraversal; }

  public void setAttributes(ArrayList<String> attributes) { this.attributes = attributes; }

  // Capabilities are chosen by the position of the mode in MeetingMode; other modes add none
  public void setCapabilities(MeetingMode meetingMode) {
    // Ordinal 0 gives AUDIO, VIDEO and CONTENT; 2 gives CONTENT; 3 gives CONTENT and VIDEO; 1 and
    // any later ordinal add nothing. Reordering MeetingMode's constants changes these results.
    switch (meetingMode.ordinal()) {
      case 0:
        this.capabilities.add("AUDIO");
        this.capabilities.add("VIDEO");
        this.capabilities.add("CONTENT");
        break;
      case 2:
        this.capabilities.add("CONTENT");
        break;
      case 3:
        this.capabilities.add("CONTENT");
        this.capabilities.add("VIDEO");
        break;
      default:
        break;
    }
  }

  public void setDeviceType(String deviceType) { this.deviceType = deviceType; }

  public void setEndpointName(String endpointName) { this.endpointName = endpointName; }

  public void setEndpointType(MeetingMode meetingMode) {
    // Ordinal 3 maps to ENDPOINT_TYPE_PSTN (9), and every other mode maps to 4.
    switch (meetingMode.ordinal()) {
      case 3:
        this.endpointType = ENDPOINT_TYPE_PSTN;
        break;
      default:
        this.endpointType = ENDPOINT_TYPE_DEFAULT;
        break;
    }
  }

  public void setLanguageCode(String languageCode) { this.languageCode = languageCode; }

  public void setMeetingId(String meetingId) { this.meetingId = meetingId; }

  public void setMeetingPasscode(String meetingPasscode) { this.meetingPasscode = meetingPasscode; }

  public void setProxyTraversal(boolean proxyTraversal) { this.proxyTraversal = proxyTraversal; }

  /**
   * Takes a boxed Long and unboxes it, so passing null throws a NullPointerException.
   */
  public void setUserId(Long userId) { this.userId = userId; }
}
