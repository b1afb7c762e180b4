package app.remote.call;

import android.os.Handler;
import android.os.HandlerThread;

public abstract class BackgroundActionQueue {

	public static final String WORKER_THREAD_NAME = "g";

	public HandlerThread workerThread;

	public Handler workerHandler;

	public Runnable pendingTask;

	public BackgroundActionQueue() {
		// Every instance starts its own thread; posted tasks run on it in the order they were
		// posted.
		workerThread = new HandlerThread(WORKER_THREAD_NAME);
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
		pendingTask = null;
	}

	/* Replaces a task that has not run yet, so only the latest value is sent. */
	public void scheduleTask(final boolean value) {
		if (pendingTask != null) {
			workerHandler.removeCallbacks(pendingTask);
		}
		pendingTask = createTask(value);
		workerHandler.post(pendingTask);
	}

	/**
	 * Builds the task that sends the value. The task must set pendingTask to null once it has run.
	 */
	public abstract Runnable createTask(final boolean value);
}
