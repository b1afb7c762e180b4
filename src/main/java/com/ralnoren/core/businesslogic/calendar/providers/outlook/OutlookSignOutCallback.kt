/*
 * Adapts the MSAL sign-out callback to RxJava by completing one SingleSubject with a status value.
 */
package com.ralnoren.core.businesslogic.calendar.providers.outlook

import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import io.reactivex.rxjava3.subjects.SingleSubject

class OutlookSignOutCallback : ISingleAccountPublicClientApplication.SignOutCallback {

    /**
     * A SingleSubject delivers only its first result, so later callbacks are ignored.
     */
    val outlookSignedOutStatus: SingleSubject<OutlookSignedOutStatus> = SingleSubject.create<OutlookSignedOutStatus>()

    override fun onSignOut() {
        outlookSignedOutStatus.onSuccess(OutlookSignedOutStatus.SignedOut)
    }

    override fun onError(exception: MsalException) {
        // Failures arrive through onSuccess as an Error value, so subscribers must check the
        // status type.
        outlookSignedOutStatus.onSuccess(OutlookSignedOutStatus.Error(exception))
    }
}
