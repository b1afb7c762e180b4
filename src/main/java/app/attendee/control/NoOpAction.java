package app.attendee.control;

public final class NoOpAction implements s.b.m.d.a {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final void run() {
    }
}
