package app.calendar.sync;

import app.alerts.DateFormats;

import com.pelrarex.Base.rest.model.user.UserToken;

import io.reactivex.rxjava3.functions.Function;

public final class ProfilePictureUrlMapper implements Function {

  public final UserSessionRepository repository;

  public ProfilePictureUrlMapper(UserSessionRepository repository) {

    this.repository = repository;
  }

  /**
   * Requests the profile picture URL for the token's user. The access token is passed through
   * DateFormats.formatAccessToken first.
   */
  @Override public Object apply(Object o) {

    final UserToken token = (UserToken)o;
    return repository.userApi.getUserProfilePictureURL(token.getUserId(), DateFormats.formatAccessToken(token.getAccessToken()));
  }
}
