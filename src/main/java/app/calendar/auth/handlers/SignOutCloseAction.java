package app.calendar.auth.handlers;

/**
 * Releases the auth session and closes the activity
 */
public final class SignOutCloseAction implements s.b.m.d.a {
    public final GoogleTokenExchangeCallback host;
    public final x.b.a.f session;

    @Override
    public final void run() {
        // The session is handled before finishing, so the activity still exists while that call
        // runs.
        session.b();
        host.activity.finish();
    }

    public SignOutCloseAction(GoogleTokenExchangeCallback host, x.b.a.f session) {
        this.host = host;
        this.session = session;
    }
}
