/*
 * Closes a Google sign-in flow by releasing the AppAuth service and finishing the host activity.
 */
package app.calendar.auth.handlers;

/**
 * Releases the auth session and closes the activity
 */
public final class SignOutCloseAction implements io.reactivex.rxjava3.functions.Action {
    public final GoogleTokenExchangeCallback host;
    public final net.openid.appauth.AuthorizationService session;

    @Override
    public final void run() {
        // The service is disposed before finish, so it is released even though the activity is
        // closing.
        session.dispose();
        host.activity.finish();
    }

    public SignOutCloseAction(GoogleTokenExchangeCallback host, net.openid.appauth.AuthorizationService session) {
        this.host = host;
        this.session = session;
    }
}
