/*
 * First step of the auto-login chain: turns a user's basic detail and an access token into a
 * profile request. The result flows on to UserProfileConsumer, then AccountDetailsConsumer and
 * UserInfoConsumer.
 */
package app.event.ui;

import com.pelrarex.Base.primetime.EventActivity;
import com.pelrarex.Base.rest.model.user.UserBasicDetail;
import com.pelrarex.Base.rest.model.user.UserScope;
import com.pelrarex.Base.rest.model.user.UserToken;

import app.util.SchedulerTransformer;

import io.reactivex.rxjava3.functions.Consumer;

public final class UserDetailHandler implements Consumer<UserBasicDetail> {
    public final EventActivity eventActivity;
    public final String accessToken;
    public final String joinUrl;

    public UserDetailHandler(final EventActivity eventActivity, final String accessToken, final String joinUrl) {
        this.eventActivity = eventActivity;
        this.accessToken = accessToken;
        this.joinUrl = joinUrl;
    }

    @Override
    public final void accept(final UserBasicDetail userBasicDetail) {
        // The request token carries only the user id, wrapped in a UserScope, and the access
        // token.
        final UserToken userToken = new UserToken();
        final UserScope scope = new UserScope();
        scope.setUserId(userBasicDetail.getUserId());
        userToken.setScope(scope);
        userToken.setAccessToken(accessToken);
        // accessToken and joinUrl are passed on as UserProfileConsumer's third and fourth
        // arguments, and any failure ends in AutoLoginFailConsumer.
        eventActivity.loginManager.getUserProfile(userToken)
                .compose(SchedulerTransformer.INSTANCE)
                .subscribe(new UserProfileConsumer(eventActivity, userBasicDetail, accessToken, joinUrl), new AutoLoginFailConsumer(eventActivity));
    }
}
