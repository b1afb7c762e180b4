/*
 * Pairs the account manager captured at construction with each Outlook authentication outcome, so
 * that later stream steps get both values together.
 */
package app.calendar.auth.handlers;

import android.util.Pair;

import com.pelrarex.Base.calendar.util.OutlookCBToObserveConverter;

/**
 * Pairs the account manager with the authentication outcome
 */
public final class AccountPairMapper implements io.reactivex.rxjava3.functions.Function {
    public final MsalAccountManager account;

    @Override
    public final Object apply(Object outcome) {
        // The input must be an AuthOutcome, or the cast throws inside the stream.
        return new Pair<>(account, (OutlookCBToObserveConverter.AuthOutcome) outcome);
    }

    public AccountPairMapper(MsalAccountManager account) {
        this.account = account;
    }
}
