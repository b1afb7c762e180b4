package com.ralnoren.core.businesslogic.calendar.providers.outlook

import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalUiRequiredException

import io.reactivex.rxjava3.subjects.SingleSubject

class OutlookAuthenticationCallback : AuthenticationCallback {

    /**
     * A SingleSubject keeps only its first result and ignores later calls. Use one callback
     * instance per token request.
     */
    val outlookAuthStatus = SingleSubject.create<OutlookAuthStatus>()

    /**
     * Called internally by MSAL when the acquireTokenInteractive process is cancelled by the user.
     */
    override fun onCancel() {
        outlookAuthStatus.onSuccess(OutlookAuthStatus.Cancel)
    }

    /**
     * Called internally by MSAL when the tokens are received successfully.
     *
     * @param authenticationResult An [IAuthenticationResult] object that represent the
     *                             AuthenticationResult, returned from the call to
     *                             [com.microsoft.identity.client.IPublicClientApplication.acquireTokenSilentAsync]
     *                             or one of AcquireTokenInteractive() / acquireTokenInteractively() overloads
     */
    override fun onSuccess(authenticationResult: IAuthenticationResult?) {
        // A null result emits nothing, so subscribers stay pending until another callback arrives.
        authenticationResult?.let {
            outlookAuthStatus.onSuccess(
                    OutlookAuthStatus.Success(
                            authenticationResult
                    )
            )
        }
    }

    /**
     * Called internally by MSAL when MSAL encounters an exception during the auth process.
     * @param exception An [MsalException] object that represent a MSAL service exception or client exception
     */
    override fun onError(exception: MsalException?) {
        // UI-required failures become NeedUIConsent rather than Error. Every other exception,
        // including null, is wrapped in Error.
        if (exception is MsalUiRequiredException) {
            outlookAuthStatus.onSuccess(
                    OutlookAuthStatus.NeedUIConsent
            )
        } else {
            outlookAuthStatus.onSuccess(
                    OutlookAuthStatus.Error(exception)
            )
        }
    }
}
