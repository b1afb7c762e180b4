/*
 * Both values are set only by the constructor. With no setters and no no-argument constructor,
 * instances are built in code and then written out, not read by default Jackson binding.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;

public class WaitingRoomParticipantApprovedRequest extends Model {
  private String seamEndpointGuid;
  private String status;

  public WaitingRoomParticipantApprovedRequest(String seamEndpointGuid, String status) {
    this.seamEndpointGuid = seamEndpointGuid;
    this.status = status;
  }

  public String getSeamEndpointGuid() {
    return seamEndpointGuid;
  }

  public String getStatus() {
    return status;
  }
}
