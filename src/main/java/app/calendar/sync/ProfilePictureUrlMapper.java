package app.calendar.sync;

import app.alerts.DateFormats;

import com.pelrarex.Base.rest.model.user.UserToken;

import io.reactivex.rxjava3.functions.Function;

public final class ProfilePictureUrlMapper implements Function {

  public final LoginRepository repository;

  public ProfilePictureUrlMapper(LoginRepository repository) {

    this.repository = repository;
  }

  /**
   * Requests the profile picture URL for the token's user. The access token is passed through
   * DateFormats.authorizationHeader first.
   */
  @Override public Object apply(Object o) {

    final UserToken token = (UserToken)o;
    return repository.userApi.getUserProfilePictureURL(token.getUserId(), DateFormats.authorizationHeader(token.getAccessToken()));
  }
}
