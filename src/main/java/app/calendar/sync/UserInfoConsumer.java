/*
 * Stores each emitted user info both in the repository's field and in its session store, so the
 * in-memory and stored copies are set together.
 */
package app.calendar.sync;

import com.pelrarex.Base.services.model.UserInfo;

import io.reactivex.rxjava3.functions.Consumer;

public final class UserInfoConsumer implements Consumer {

  public final LoginRepository repository;

  public UserInfoConsumer(LoginRepository repository) {

    this.repository = repository;
  }

  @Override public void accept(Object o) {

    UserInfo userInfo = (UserInfo) o;
    repository.userInfo = userInfo;
    repository.sessionStore.setUserInfo(userInfo);
  }
}
