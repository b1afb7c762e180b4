/*
 * Holds four waiting-room setting flags from a response. They say whether the settings are
 * editable, whether notifications are muted, whether users of the same enterprise are admitted and
 * whether the waiting room is on. Each flag is false until its setter is called.
 */
package com.pelrarex.Base.rest.model.meeting;

import com.pelrarex.Base.rest.model.Model;

public class WaitingRoomStatusResponse extends Model{
  private boolean editable;
  private boolean muteNotifications;
  private boolean waitingRoomAdmitSameEnterpriseUsers;
  private boolean waitingRoomEnabled;

  public boolean isEditable() {
    return editable;
  }

  public boolean isMuteNotifications() {
    return muteNotifications;
  }

  public boolean isWaitingRoomAdmitSameEnterpriseUsers() {
    return waitingRoomAdmitSameEnterpriseUsers;
  }

  public boolean isWaitingRoomEnabled() {
    return waitingRoomEnabled;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public void setMuteNotifications(boolean muteNotifications) {
    this.muteNotifications = muteNotifications;
  }

  public void setWaitingRoomAdmitSameEnterpriseUsers(boolean waitingRoomAdmitSameEnterpriseUsers) {
    this.waitingRoomAdmitSameEnterpriseUsers = waitingRoomAdmitSameEnterpriseUsers;
  }

  public void setWaitingRoomEnabled(boolean waitingRoomEnabled) {
    this.waitingRoomEnabled = waitingRoomEnabled;
  }
}
