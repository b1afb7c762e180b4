/*
 * When run, tells the owner's presenter listener, cast to RouteListenerRegistry, to notify its
 * listeners of a stop. That listener must be set and of that type.
 */
package app.meeting.event;

import app.camera.control.RouteListenerRegistry;

public final class RecordingStopRunnable implements Runnable {

    public final MeetMeSocketClient owner;

    @Override
    public final void run() {
        ((RouteListenerRegistry) owner.presenterListener).notifyListenersStopped();
    }

    public RecordingStopRunnable(MeetMeSocketClient owner) {
        this.owner = owner;
    }
}
