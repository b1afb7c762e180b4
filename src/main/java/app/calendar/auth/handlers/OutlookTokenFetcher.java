/*
 * Starts Outlook token acquisition for an account manager and returns an Observable of its result.
 * When the MSAL client knows exactly one account, the manager requests a token for it. Otherwise
 * interactive sign-in starts on the activity. Either path reports to the shared converter, whose
 * future is then turned into a stream of account and outcome pairs.
 */
package app.calendar.auth.handlers;

import android.util.Log;

import com.pelrarex.Base.calendar.util.OutlookAuthHandleActivity;
import com.pelrarex.Base.calendar.util.OutlookCBToObserveConverter;
import com.microsoft.identity.client.IAccount;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Acquires an Outlook token, reusing the account when exactly one is known
 */
public final class OutlookTokenFetcher implements io.reactivex.rxjava3.functions.Function {
    public final OutlookAuthHandleActivity activity;
    public final OutlookCBToObserveConverter converter;

    @Override
    public final Object apply(Object item) {
        MsalAccountManager account = (MsalAccountManager) item;
        try {
            // Any exception thrown while listing accounts or starting the request is returned as
            // an error Observable, so apply itself never throws.
            List<IAccount> accountList = MsalAccountManager.msalClient.getAccounts();
            // With zero or several accounts, the user must choose, so the interactive path is
            // taken.
            if (accountList.size() == 1) {
                account.acquireToken(accountList.get(0), converter);
            } else {
                MsalAccountManager.msalClient.acquireToken(activity,
                        MsalAccountManager.scopes,
                        converter);
            }
        } catch (IndexOutOfBoundsException exception) {
            Log.e(OutlookAuthHandleActivity.TAG, "User at this position does not exist: " +
                    exception.toString());
            // Only this exception and IllegalStateException are logged; any other exception is
            // returned without logging.
            return Observable.error(exception);
        } catch (IllegalStateException exception) {
            Log.e(OutlookAuthHandleActivity.TAG, "MSAL Exception Generated: " +
                    exception.toString());
            return Observable.error(exception);
        } catch (Exception exception) {
            return Observable.error(exception);
        }
        // Observable.fromFuture waits for the future on the subscribing thread until the
        // converter's callback completes it.
        return Observable.fromFuture(converter.resultFuture).map(new AccountPairMapper(account));
    }

    public OutlookTokenFetcher(OutlookAuthHandleActivity activity, OutlookCBToObserveConverter converter) {
        this.activity = activity;
        this.converter = converter;
    }
}
