/*
 * Holds one waiting-room entry read from JSON, with unknown keys ignored. Two entries are equal
 * when their seamEndpointGuid values match, whatever their name, status or endpointGuid. Sets and
 * maps therefore treat an entry whose status changed as the same participant.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WaitingRoomParticipants {
  private String endpointGuid;
  private String name;
  private String seamEndpointGuid;
  private String status;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    WaitingRoomParticipants that = (WaitingRoomParticipants) o;

    // Throws a NullPointerException if this entry's seamEndpointGuid is null; a null on the other
    // side just gives false.
    return seamEndpointGuid.equals(that.seamEndpointGuid);
  }

  public String getEndpointGuid() {
    return endpointGuid;
  }

  public String getName() {
    return name;
  }

  public String getSeamEndpointGuid() {
    return seamEndpointGuid;
  }

  public String getStatus() {
    return status;
  }

  @Override
  public int hashCode() {
    // Hashes only seamEndpointGuid to match equals; Objects.hash accepts a null value.
    return Objects.hash(seamEndpointGuid);
  }

  public void setEndpointGuid(String endpointGuid) {
    this.endpointGuid = endpointGuid;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSeamEndpointGuid(String seamEndpointGuid) {
    this.seamEndpointGuid = seamEndpointGuid;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
