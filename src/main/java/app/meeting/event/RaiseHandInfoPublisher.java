/*
 * Emits one RaiseHandInfo into the rosterUpdates stream of the owner's raise-hand controller.
 */
package app.meeting.event;

import e.a.a.raisehand.controller.RaiseHandInfo;
import e.a.a.raisehand.controller.RaiseHandRosterController;

import java.util.Objects;

public final class RaiseHandInfoPublisher implements Runnable {
   public RaiseHandInfoPublisher(MeetMeSocketClient owner, RaiseHandInfo raiseHandInfo) {
      this.owner = owner;
      this.raiseHandInfo = raiseHandInfo;
   }

   public final MeetMeSocketClient owner;
   public final RaiseHandInfo raiseHandInfo;

   @Override
   public final void run() {
      SocketClient client = this.owner;
      RaiseHandInfo info = this.raiseHandInfo;
      // raiseHandListener must be a RaiseHandRosterController: another type throws
      // ClassCastException here, and null throws NullPointerException at requireNonNull, so
      // nothing is emitted.
      RaiseHandRosterController controller = (RaiseHandRosterController) client.raiseHandListener;
      Objects.requireNonNull(controller);
      controller.rosterUpdates.onNext(info);
   }
}
