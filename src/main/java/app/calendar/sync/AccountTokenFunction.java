/*
 * Turns an account manager into a stream of meeting lists. It reads the signed-in accounts from
 * the static client and requests a token for the first one through the converter. It then waits on
 * the converter's future and hands the outcome to OutlookTokenResultFunction. Each failure path
 * before the token request emits an empty list instead of an error, so subscribers see no meetings
 * rather than a terminated stream.
 */
package app.calendar.sync;

import android.content.Context;
import android.util.Log;

import com.pelrarex.Base.calendar.util.OutlookCBToObserveConverter;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.exception.MsalException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.calendar.auth.handlers.MsalAccountManager;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class AccountTokenFunction implements Function {
    public final MeetingScheduleService service;
    public final Context context;
    public final OutlookCBToObserveConverter converter;
    public final String userKey;

    public AccountTokenFunction(MeetingScheduleService service, Context context, OutlookCBToObserveConverter converter, String userKey) {
        this.service = service;
        this.context = context;
        this.converter = converter;
        this.userKey = userKey;
    }

    @Override
    public final Object apply(Object o) {
        MeetingScheduleService service = this.service;
        Context context = this.context;
        OutlookCBToObserveConverter converter = this.converter;
        String userKey = this.userKey;
        MsalAccountManager accountManager = (MsalAccountManager) o;
        Objects.requireNonNull(service);
        List<IAccount> accounts;
        try {
            Objects.requireNonNull(accountManager);
            // Accounts come from the static msalClient, not from the passed manager; an interrupt
            // or client failure is logged and yields an empty list.
            accounts = MsalAccountManager.msalClient.getAccounts();
        } catch (InterruptedException | MsalException e) {
            e.printStackTrace();
            Log.e(MeetingScheduleService.TAG, " Exception occurred " + e.getLocalizedMessage());
            return Observable.just(new ArrayList());
        }

        Observable result;
        if (accounts.size() == 0) {
            Log.e(MeetingScheduleService.TAG, "!!! No user exists,can happen when updating from older  to newer msal version");
            // While the service is refreshing, the reset, sign-out and main-thread call are
            // skipped and only the empty list is emitted.
            if (!service.refreshing) {
                service.sessionStore.resetCalendarInfo();
                accountManager.signOut();
                service.runOnMainThread(context);
            }

            result = Observable.just(new ArrayList());
        } else {
            // Only the first account is used, even when several exist.
            accountManager.acquireToken(accounts.get(0), converter);
            // fromFuture waits for the converter's resultFuture, so acquireToken must run first;
            // userKey becomes the cache key of the next step, and doOnError logs timeouts while
            // still passing the error downstream.
            result = Observable.fromFuture(converter.resultFuture).concatMap(new OutlookTokenResultFunction(service, context, userKey, accountManager)).doOnError(TimeoutErrorLogger.INSTANCE);
        }
        return result;
    }
}
