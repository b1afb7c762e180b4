/*
 * Delivers the owner's liveStatus to one listener when run. The value is read at run time, not
 * when the runnable is built.
 */
package app.meeting.event;

import com.pelrarex.Base.push.socket.LiveStatusListener;

public final class LiveStatusRunnable implements Runnable {

    public final MeetMeSocketClient owner;

    public final LiveStatusListener listener;

    @Override
    public final void run() {
        listener.onLiveStatusChanged(owner.liveStatus);
    }

    public LiveStatusRunnable(MeetMeSocketClient owner, LiveStatusListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
}
