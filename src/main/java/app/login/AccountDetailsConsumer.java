/*
 * RxJava success callback that hands loaded account details to the login activity's
 * onAccountDetailsLoaded.
 */
package app.login;

import com.pelrarex.Base.login.LoginActivity;
import com.pelrarex.Base.services.model.AccountDetails;

import io.reactivex.rxjava3.functions.Consumer;

public final class AccountDetailsConsumer implements Consumer {
    public final LoginActivity activity;

    public AccountDetailsConsumer(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void accept(Object accountDetails) {
        // A value that is not AccountDetails fails this cast with ClassCastException.
        this.activity.onAccountDetailsLoaded((AccountDetails) accountDetails);
    }
}
