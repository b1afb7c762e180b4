/*
 * Third step of the auto-login chain that starts in UserDetailHandler. It receives account
 * details, stamps them with the user id, stores them on the EventActivity and saves them through
 * loginManager. A successful save goes to UserInfoConsumer, which completes the login, and any
 * failure goes to AutoLoginFailConsumer.
 */
package app.event.ui;

import com.pelrarex.Base.primetime.EventActivity;
import com.pelrarex.Base.services.model.AccountDetails;

import app.util.LoginPresenter;
import app.util.SchedulerTransformer;

import io.reactivex.rxjava3.functions.Consumer;

public final class AccountDetailsConsumer implements Consumer<AccountDetails> {
    public final EventActivity eventActivity;
    public final long userId;
    public final String email;
    public final String meetingKey;

    public AccountDetailsConsumer(final EventActivity eventActivity, final long userId, final String email, final String meetingKey) {
        this.eventActivity = eventActivity;
        this.userId = userId;
        this.email = email;
        this.meetingKey = meetingKey;
    }

    @Override
    public final void accept(final AccountDetails accountDetails) {
        // The activity's copy is assigned first because the user id stamp, the save and
        // LoginPresenter all read eventActivity.accountDetails afterwards.
        eventActivity.accountDetails = accountDetails;
        eventActivity.accountDetails.setUserId(userId);

        // The save key joins the two strings with a comma, so email "x" and meetingKey "y" give
        // the key "x,y".
        io.reactivex.rxjava3.core.Observable userInfoObservable = eventActivity.loginManager.saveAccount(
                email + "," + meetingKey, eventActivity.accountDetails);
        LoginPresenter userInfoHandler = new LoginPresenter(eventActivity, eventActivity.loginManager,
                eventActivity.userSettings, eventActivity, eventActivity.accountDetails);

        // The subscription is stored in the activity's disposables collection rather than dropped.
        eventActivity.disposables.add(
                userInfoObservable.compose(SchedulerTransformer.INSTANCE)
                        .subscribe(new UserInfoConsumer(eventActivity, userInfoHandler),
                                new AutoLoginFailConsumer(eventActivity))
        );
    }
}
