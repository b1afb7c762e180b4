/*
 * Result of an Outlook sign-out: either signed out, or an error that carries a possibly null MSAL
 * exception.
 */
package com.ralnoren.core.businesslogic.calendar.providers.outlook

import com.microsoft.identity.client.exception.MsalException

sealed class OutlookSignedOutStatus {
    internal object SignedOut : OutlookSignedOutStatus()
    internal data class Error(val exception: MsalException?) : OutlookSignedOutStatus()
}
