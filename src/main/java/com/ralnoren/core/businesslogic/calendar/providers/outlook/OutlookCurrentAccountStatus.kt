/*
 * Wraps each outcome of an MSAL current-account lookup in a sealed type. The account fields may be
 * null when nobody is signed in, and there is also a case for a cancelled login.
 */
package com.ralnoren.core.businesslogic.calendar.providers.outlook

import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.exception.MsalException

sealed class OutlookCurrentAccountStatus {
    data class AccountLoaded(val activeAccount: IAccount?) : OutlookCurrentAccountStatus()
    data class AccountChanged(val priorAccount: IAccount?, val currentAccount: IAccount?) : OutlookCurrentAccountStatus()
    data class Error(val exception: MsalException?) : OutlookCurrentAccountStatus()
    object LoginCanceled : OutlookCurrentAccountStatus()
}
