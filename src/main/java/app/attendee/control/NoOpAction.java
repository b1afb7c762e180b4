package app.attendee.control;

/**
 * RxJava Action whose run does nothing, shared as one INSTANCE where an Action is required but no
 * work should follow.
 */
public final class NoOpAction implements io.reactivex.rxjava3.functions.Action {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final void run() {
    }
}
