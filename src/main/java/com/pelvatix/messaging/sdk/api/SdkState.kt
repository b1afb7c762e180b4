/*
 * Names the SDK's states across initialization, authentication, token renewal, logout and
 * readiness.
 */
package com.pelvatix.messaging.sdk.api

enum class SdkState {
    UNKNOWN,
    INITIALIZING,
    INITIALIZATION_FAILED,
    INITIALIZED,
    PERMISSION_REQUIRED,
    AUTHENTICATING,
    AUTH_REQUIRED,
    AUTHENTICATION_FAILED,
    RENEW_TOKEN,
    RENEW_TOKEN_FAILED,
    TOKEN_EXPIRED,
    LOGGING_OUT,
    PROVISIONED,
    READY;
}
