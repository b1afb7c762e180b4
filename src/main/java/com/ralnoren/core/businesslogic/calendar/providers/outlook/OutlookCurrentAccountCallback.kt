package com.ralnoren.core.businesslogic.calendar.providers.outlook

import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException

import io.reactivex.rxjava3.subjects.SingleSubject

/**
 * Each callback completes the same SingleSubject, so subscribers receive only the first of error,
 * load or change.
 */
class OutlookCurrentAccountCallback : ISingleAccountPublicClientApplication.CurrentAccountCallback {

    val outlookCurrentAccountStatus = SingleSubject.create<OutlookCurrentAccountStatus>()

    /**
     * Called when an error occurs during current account loading.
     *
     * @param exception [MsalException] exception occurred during load
     */
    override fun onError(exception: MsalException) {
        // Only the first of these calls reaches subscribers. Later ones are ignored by the
        // subject.
        outlookCurrentAccountStatus.onSuccess(OutlookCurrentAccountStatus.Error(exception))
    }

    /**
     * Called when current account is loaded.
     *
     * @param activeAccount [IAccount] of the loaded active account. Null if no
     * active account is found. If a user has explicitly signed out
     * via [ISingleAccountPublicClientApplication.signOut],
     * null will be returned.
     */
    override fun onAccountLoaded(activeAccount: IAccount?) {
        // A null account is passed through as AccountLoaded(null), meaning no account is signed
        // in.
        outlookCurrentAccountStatus.onSuccess(OutlookCurrentAccountStatus.AccountLoaded(activeAccount))
    }

    /**
     * Called when the current account is changed.
     *
     * @param priorAccount   account that was signed in before the account change
     * @param currentAccount signed in user after the account change. Null if non exists.
     */
    override fun onAccountChanged(priorAccount: IAccount?, currentAccount: IAccount?) {
        // Either account may be null, for example after sign-out or on a first sign-in.
        outlookCurrentAccountStatus.onSuccess(
                OutlookCurrentAccountStatus.AccountChanged(
                        priorAccount,
                        currentAccount
                )
        )
    }
}
