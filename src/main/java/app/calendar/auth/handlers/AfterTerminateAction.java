package app.calendar.auth.handlers;

import net.openid.appauth.AuthorizationService;

/**
 * Ends the Google token exchange once the user info request has finished, whatever its outcome:
 * releases the authorization service and closes the auth screen, as the failure paths do.
 */
public final class AfterTerminateAction implements io.reactivex.rxjava3.functions.Action {
  public final GoogleTokenExchangeCallback host;
  public final AuthorizationService authService;

  public AfterTerminateAction(GoogleTokenExchangeCallback host, AuthorizationService authService) {
    this.host = host;
    this.authService = authService;
  }

  @Override
  public void run() {
    authService.dispose();
    host.activity.finish();
  }
}
