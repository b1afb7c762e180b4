/*
 * Logs an info line, tagged with the worker thread's name, when a remote mute request succeeds.
 */
package app.remote.call;

import android.util.Log;

public final class CallSuccessAction
		implements io.reactivex.rxjava3.functions.Action {

	public static final CallSuccessAction INSTANCE = new CallSuccessAction();

	@Override
	public final void run() {
		Log.i(BackgroundActionQueue.WORKER_THREAD_NAME, "Remote Video call is successful");
	}
}
