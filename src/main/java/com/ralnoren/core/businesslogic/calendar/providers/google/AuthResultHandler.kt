/*
 * Completes the Google OAuth flow once the sign-in activity returns. The authorization code in the
 * result intent is exchanged asynchronously for tokens through AppAuth. The whole AuthState is
 * then serialized into the CalendarInfo kept in provider.dataStore. Each path ends by passing the
 * outcome to provider.onAuthenticationResult.
 */
package com.ralnoren.core.businesslogic.calendar.providers.google

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ralnoren.core.businesslogic.calendar.CalendarProviderEvent
import com.ralnoren.core.businesslogic.calendar.GOOGLE
import com.ralnoren.core.businesslogic.calendar.model.CalendarInfo
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import timber.log.Timber

/**
 * Result of the Google sign-in page opened by [GoogleCalendarProvider.authenticate]: the code is
 * exchanged for tokens, the authorization is stored as the active calendar, and the pending
 * authentication gets CalendarAuthSuccess; any failure gives CalendarAuthError.
 */
class AuthResultHandler(private val provider: GoogleCalendarProvider) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        // A result with no intent, or an intent with no AuthorizationResponse, ends in
        // CalendarAuthError.
        val response = data?.let { AuthorizationResponse.fromIntent(it) }
        if (response == null) {
            Timber.tag("AuthResultHandler").e(data?.let { AuthorizationException.fromIntent(it) }, "Google authorization failed")
            provider.onAuthenticationResult(CalendarProviderEvent.CalendarAuthError)
            return
        }
        val authState = AuthState(response, null)
        val authService = AuthorizationService(provider.context)
        authService.performTokenRequest(response.createTokenExchangeRequest()) { tokenResponse, exception ->
            authService.dispose()
            authState.update(tokenResponse, exception)
            if (tokenResponse == null) {
                Timber.tag("AuthResultHandler").e(exception, "Google token exchange failed")
                provider.onAuthenticationResult(CalendarProviderEvent.CalendarAuthError)
            } else {
                // The email comes from the ID token's email claim. When there is no ID token or no
                // such claim, an empty string is stored.
                val email = authState.parsedIdToken?.additionalClaims?.get("email") as? String ?: ""
                val calendarInfo = CalendarInfo(GOOGLE, email, authState.jsonSerializeString())
                // The info is saved before the success event, so listeners reacting to that event
                // already find it in dataStore.
                provider.dataStore.calendarInfo = calendarInfo
                provider.onAuthenticationResult(CalendarProviderEvent.CalendarAuthSuccess(calendarInfo))
            }
        }
    }
}
