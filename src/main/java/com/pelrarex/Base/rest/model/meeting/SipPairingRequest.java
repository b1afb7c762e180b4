/*
 * Its only field, endpointType, starts as MeetingTokenParams.DEVICE_TYPE. NON_EMPTY leaves it out
 * of the JSON if it is set to null or an empty string.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Request object for SIP pairing.
 */
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
public class SipPairingRequest {
  private String endpointType;

  public SipPairingRequest() {
    this.endpointType = MeetingTokenParams.DEVICE_TYPE;
  }

  public String getEndpointType() {
    return endpointType;
  }

  public void setEndpointType(String endpointType) {
    this.endpointType = endpointType;
  }
}
