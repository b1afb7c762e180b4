package app.login;

import com.pelrarex.Base.login.LoginActivity;
import com.pelrarex.Base.rest.model.user.UserBasicDetail;

import app.util.text.TextHelper;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Second login step: runs once basic user details arrive, using the username and password captured
 * when it was built.
 */
public final class UserDetailConsumer implements Consumer {
    public final LoginActivity activity;
    public final String username;
    public final String password;

    public UserDetailConsumer(LoginActivity loginActivity, String username, String password) {
        this.activity = loginActivity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void accept(Object userBasicDetail) {
        LoginActivity activity = this.activity;
        UserBasicDetail detail = (UserBasicDetail) userBasicDetail;
        // The user id must be set before accountDetails is passed to the login call below.
        activity.accountDetails.setUserId(detail.getUserId());
        // Credentials are sent as a single comma-joined value.
        activity.subscribeToLogin(activity.accountService.saveAccount(TextHelper.concatThreeStrings(this.username, ",", this.password), activity.accountDetails));
    }
}
