/*
 * Matches a domain against the part of the entered login id after its first '@' and before any
 * second one.
 */
package app.login;

import com.pelrarex.Base.login.LoginActivity;

import java.util.function.Predicate;

public final class LoginIdDomainPredicate implements Predicate<String> {
    public final LoginActivity activity;

    public LoginIdDomainPredicate(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final boolean test(String domain) {
        return this.activity.mLoginIdEditText.getText().split("@")[1].equals(domain);
    }
}
