/*
 * Error callback for a lock request. It logs the throwable's message at info level, or a fixed
 * text when the throwable or its message is null, and changes no state.
 */
package app.interpreter.ui;

import android.util.Log;

public final class MeetingLockErrorConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public static final MeetingLockErrorConsumer INSTANCE = new MeetingLockErrorConsumer<>();

    @Override
    public void accept(Object o) {
        Throwable error = (Throwable) o;
        String message = error == null ? null : error.getMessage();
        if (message == null) {
            message = "Error in lockMeeting";
        }
        Log.i("InterpreterFragmentViewModel", message);
    }
}
