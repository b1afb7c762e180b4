package com.pelvatix.messaging.core.common

/**
 * To notify the token renewal status.
 */
interface TokenRenewStateListener {

    /**
     * Triggered when the token is renewed / failed / expired.
     * note: On expired, service will not be renewed anymore.
     */
    suspend fun onTokenRenewStateChanged(state: TokenRenewState)

}
