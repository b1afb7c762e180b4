/*
 * Fetches a JWT through an API manager and hands the token on, either to the subclass hook
 * proceedWithJwtToken or to a callback supplied by the caller. Subclasses provide the API manager,
 * the scheduler and the CompositeDisposable, and every fetch subscription is added to that
 * disposable, so disposing it cancels pending fetches. Both overloads resubscribe on error and
 * then only log the failure.
 */
package com.rensatia.inmeeting.telehealth.jwt

import com.rensatia.inmeeting.telehealth.jwt.api.JwtApiManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

abstract class BaseJwtTokenManager {
    fun fetchJwtToken(
            meetingToken: String,
            userAccessToken: String?,
    ) {
        // retry(3) resubscribes up to three times after an error, so at most four requests are
        // made before the error handler runs.
        disposable += apiManager.fetchJwtToken(meetingToken, userAccessToken).compose(scheduler.applySingleScheduler()).retry(3)
                .subscribe({
                    // A response whose token is null is dropped without a log line or a callback.
                    it.token?.let { token ->
                        proceedWithJwtToken(token)
                    }
                }) {
                    Timber.tag("BaseJwtTokenManager").e("Error fetching jwt token ${it.stackTraceToString()}")
                }
    }

    /**
     * Uses the same pipeline as the overload above, but sends the token to callApi and skips
     * proceedWithJwtToken.
     */
    fun fetchJwtToken(
            meetingToken: String,
            userAccessToken: String?,
            callApi: (String) -> Unit,
    ) {
        Timber.tag("BaseJwtTokenManager").i("Fetching Jwt Token again")
        disposable += apiManager.fetchJwtToken(meetingToken, userAccessToken).compose(scheduler.applySingleScheduler()).retry(3)
                .subscribe({
                    it.token?.let { token ->
                        callApi(token)
                    }
                }) {
                    Timber.tag("BaseJwtTokenManager").e("Error fetching jwt token ${it.stackTraceToString()}")
                }
    }

    abstract val apiManager: JwtApiManager

    abstract val disposable: CompositeDisposable

    abstract val scheduler: BjnScheduler

    abstract fun proceedWithJwtToken(jwtToken: String)

    companion object
}
