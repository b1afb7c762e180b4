package app.meeting.mute;

import io.reactivex.rxjava3.functions.Action;

/**
 * Completion callback for remote mute requests; success needs no handling.
 */
public final class NoopAction implements Action {
    public static final NoopAction INSTANCE = new NoopAction();

    @Override
    public final void run() {
        // Only reads the scheduler's thread name; nothing else happens on completion.
        String threadName = MuteScheduler.THREAD_NAME;
    }
}
