/*
 * Keeps one shared MSAL multiple-account client in static fields. createSingle wraps
 * MsalClientProvider in a Single. acquireToken asks silently for the User.Read and Calendars.Read
 * scopes against the client's default authority. signOut removes the single signed-in account and
 * then clears the static client and instance.
 */
package app.calendar.auth.handlers;

import android.content.Context;
import android.util.Log;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;


import java.util.List;

import app.util.text.TextHelper;
import io.reactivex.rxjava3.core.Single;

public class MsalAccountManager {
    public static final String[] scopes = new String[] {"User.Read", "Calendars.Read"};
    public static MsalAccountManager instance;
    public static IMultipleAccountPublicClientApplication msalClient;
    public static final String logTag = "p";

    public static synchronized Single<MsalAccountManager> createSingle(Context context)
    {
        return Single.create(new MsalClientProvider(context));
    }

    public void acquireToken(IAccount account, AuthenticationCallback callback)
    {
        // The default authority URL from the client's configuration is passed explicitly.
        // msalClient must be set here, so this method cannot be used after signOut has cleared it.
        String authority = msalClient.getConfiguration().getDefaultAuthority().getAuthorityURL().toString();

        // The token or the error arrives later through the callback, not as a return value.
        msalClient.acquireTokenSilentAsync(scopes, account, authority, callback);
    }



    public void signOut()
    {
        try {
            List<IAccount> accounts = msalClient.getAccounts();
            // An account is removed only when exactly one is present; zero or several accounts
            // only log an error.
            if(accounts.size() == 1)
            {
                msalClient.removeAccount(accounts.get(0));
            }
            else
            {
                Log.e(logTag, "Unable to remove the account !!!");
            }
        } catch (InterruptedException|MsalException ex) {

            ex.printStackTrace();
            Log.i(logTag, TextHelper.newBuilderWith("Exception while removing accounts ")
                    .append(ex.getLocalizedMessage())
                    .toString());
        }
        // The static fields are cleared even when removal failed or was skipped. This uses the
        // class monitor, the same lock that the synchronized createSingle holds.
        synchronized (MsalAccountManager.class)
        {
            msalClient = null;
            instance = null;
        }
    }
}
