package com.pelvatix.messaging.core.common

/**
 * Reported through TokenRenewStateListener; after EXPIRED no further renewal is attempted.
 */
enum class TokenRenewState {

    /**
     * Successful renewal
     */
    RENEWED,

    /**
     * Renewal failed
     *
     */
    FAILED,

    /**
     * Renewal cannot continue
     */
    EXPIRED
}
