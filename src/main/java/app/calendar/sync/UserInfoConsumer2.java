/*
 * Consumer that stores each received UserInfo in the LoginRepository's userInfo field and then in
 * its session store.
 */
package app.calendar.sync;

import com.pelrarex.Base.services.model.UserInfo;

public final class UserInfoConsumer2 implements io.reactivex.rxjava3.functions.Consumer {
    public final LoginRepository owner;

    public UserInfoConsumer2(LoginRepository owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        UserInfo info = this.owner.userInfo = (UserInfo) obj;
        this.owner.sessionStore.setUserInfo(info);
    }
}
