/*
 * Final step of the auto-login chain: completes the login with the saved user info and the
 * activity's network helper, then leaves the login flow.
 */
package app.event.ui;

import com.pelrarex.Base.primetime.EventActivity;
import com.pelrarex.Base.services.model.UserInfo;

import app.util.LoginPresenter;

import io.reactivex.rxjava3.functions.Consumer;

public final class UserInfoConsumer implements Consumer<UserInfo> {
    public final EventActivity eventActivity;
    public final LoginPresenter userInfoHandler;

    public UserInfoConsumer(final EventActivity eventActivity, final LoginPresenter userInfoHandler) {
        this.eventActivity = eventActivity;
        this.userInfoHandler = userInfoHandler;
    }

    @Override
    public final void accept(final UserInfo userInfo) {
        userInfoHandler.completeLogin(userInfo, eventActivity.networkHelper);
        // The boolean returned by dismissProgressDialog picks the path: true calls
        // returnToLoggedIn, false calls joinEvent.
        if (eventActivity.dismissProgressDialog()) {
            eventActivity.returnToLoggedIn();
        } else {
            eventActivity.joinEvent();
        }
    }
}
