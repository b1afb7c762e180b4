/*
 * Base for mute senders. Each instance starts its own handler thread in the constructor.
 * schedule() removes the previous task if it is still queued, then posts a new one from
 * createTask. Of several quick calls, only the newest request waits to run.
 */
package app.meeting.mute;

import android.os.Handler;
import android.os.HandlerThread;

public abstract class MuteScheduler {

    public static final String THREAD_NAME = "i";

    public Handler handler;
    public Runnable pendingTask;

    public MuteScheduler() {
        HandlerThread handlerThread = new HandlerThread(THREAD_NAME);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public void schedule(boolean mute) {
        if(pendingTask != null)
            handler.removeCallbacks(pendingTask);
        pendingTask = createTask(mute);
        handler.post(pendingTask);
    }

    public abstract void setEndpoint(String moniker);

    public abstract Runnable createTask(boolean requestingMute);
}
