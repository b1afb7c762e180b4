package com.pelvatix.messaging.core.common

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.AppManager

import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kotlinx.coroutines.runBlocking

import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * OkHttp calls this on a 401; returning null gives up and hands the 401 to the caller, returning a
 * request retries with it.
 */
class OTTAuthenticator : Authenticator, KoinComponent {

    private val appManager: AppManager by inject()

    private val tokenManager: TokenManager by inject()

    private var renewalInProgress: Boolean = false

    private val lock: ReentrantLock = ReentrantLock()

    private val condition: Condition = lock.newCondition()

    /**
     * Renews the auth token when the app is provisioned and the current token is no longer valid,
     * then returns the request with the current credentials.
     */
    private suspend fun renewToken(response: Response): Request? {

        //if app is not provisioned or if provisioned but the current token is still valid,
        // renewal is not possible
        if (appManager.isProvisioned() == false || appManager.isValidAuthToken()) {
            if (VZMLogger.IS_DEBUG_ENABLED)
                VZMLogger.debug("auth.challenge.renew: renew is not possible ")
            return null
        }
        // if app is already provisioned, then try to renew token
        if (VZMLogger.IS_DEBUG_ENABLED)
            VZMLogger.debug("auth.challenge.renew: renewing token  ")
        // Set before renewing so other challenged requests wait on the condition instead of
        // starting their own renewal.
        val alreadyRenewing = lock.withLock {
            val busy = renewalInProgress
            while (renewalInProgress) condition.await()
            if (!busy) renewalInProgress = true
            busy
        }
        if (alreadyRenewing) return returnWithCredentials(response)

        //renew the token
        val tokenRenewed = try {
            tokenManager.renewToken()
        } finally {
            //reset the renewal progress and notify the waiting
            // Wakes every request waiting in authenticate, whether or not the renewal succeeded.
            lock.withLock {
                renewalInProgress = false
                condition.signalAll()
            }
        }

        if (VZMLogger.IS_DEBUG_ENABLED)
            VZMLogger.debug("auth.challenge.renew: token renewed :$tokenRenewed")

        return returnWithCredentials(response)
    }

    private fun returnWithCredentials(response: Response): Request {
        // Blocks the calling OkHttp thread until both credentials are read.
        val credential = runBlocking {
            val userName = appManager.getUserName()
            Credentials.basic(userName!!, appManager.getPassword()!!)
        }

        // header() replaces any existing Authorization value rather than adding a second one.
        return response.request.newBuilder()
            .header("Authorization", credential)
            .build()
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        val provisioned = runBlocking {
            appManager.isProvisioned()
        }
        return if (renewalInProgress) {
            if (VZMLogger.IS_DEBUG_ENABLED)
                VZMLogger.debug("auth.challenge: ($route)-> Waiting for renew acknowledge")
            //if a token renewal in progress, then some other request would have started the
            // token renewal. Wait for renew acknowledgement and sent request with current credentials
            lock.withLock {
                // await releases the lock while blocked and returns after signalAll in renewToken.
                while (renewalInProgress) condition.await() }
            returnWithCredentials(response)
        } else {
            // if no renewal is in progress, verify if not the first time after provisioning.
            if (response.request.header("Authorization") != null) {
                if (VZMLogger.IS_DEBUG_ENABLED)
                    VZMLogger.debug("auth.challenge: ($route)-> Token expired.  ${route.toString()}")
                //if a second or subsequently calls are made and this is gets auth challenge, then the
                //current session token is expired.
                runBlocking {renewToken(response) }

            } else {
                if (VZMLogger.IS_DEBUG_ENABLED)
                    VZMLogger.info("auth.challenge: ($route)-> Cookies expired or first attempt")
                //if a token is not yet set, this could be the first request after provisioning/login success.
                if (provisioned) {
                    returnWithCredentials(response)
                } else {
                    if (VZMLogger.IS_DEBUG_ENABLED)
                        VZMLogger.warn("auth.challenge: Service is not activated.")
                    // No credentials to add, so OkHttp returns the 401 as is.
                    null
                }
            }
        }
    }
}
