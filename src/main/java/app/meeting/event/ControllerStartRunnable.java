/*
 * Casts the owner's presenterListener to RouteListenerRegistry and has it notify its listeners of
 * a start; another listener type throws ClassCastException.
 */
package app.meeting.event;

import app.camera.control.RouteListenerRegistry;

public final class ControllerStartRunnable implements Runnable {
   public ControllerStartRunnable(MeetMeSocketClient owner) {
      this.owner = owner;
   }

   public final MeetMeSocketClient owner;

   @Override
   public final void run() {
      ((RouteListenerRegistry) this.owner.presenterListener).notifyListenersStarted();
   }
}
