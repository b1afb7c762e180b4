/*
 * A closed set of MSAL sign-in outcomes, so callers can use `when` to handle success,
 * cancellation, failure and required interactive consent.
 */
package com.ralnoren.core.businesslogic.calendar.providers.outlook

import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.exception.MsalException

sealed class OutlookAuthStatus {
    data class Success(val authenticationResult: IAuthenticationResult?) : OutlookAuthStatus()
    object Cancel : OutlookAuthStatus()
    data class Error(val exception: MsalException?) : OutlookAuthStatus()
    object NeedUIConsent : OutlookAuthStatus()
}
