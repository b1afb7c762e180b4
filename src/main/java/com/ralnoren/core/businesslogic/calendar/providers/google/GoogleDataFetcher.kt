package com.ralnoren.core.businesslogic.calendar.providers.google

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService

/**
 * Emits a fresh access token for the stored Google authorization, refreshing it when it has
 * expired; fails with the AppAuth error when no token can be had.
 */
class GoogleDataFetcher(
    private val provider: GoogleCalendarProvider,
    private val authState: AuthState
) : SingleOnSubscribe<String> {

    override fun subscribe(emitter: SingleEmitter<String>) {
        val authService = AuthorizationService(provider.context)
        authState.performActionWithFreshTokens(authService) { accessToken, _, exception ->
            authService.dispose()
            when {
                accessToken != null -> emitter.onSuccess(accessToken)
                exception != null -> emitter.tryOnError(exception)
                else -> emitter.tryOnError(IllegalStateException("No Google access token"))
            }
        }
    }
}
