/*
 * Failure reasons for renewing a token, including disabled messaging or calling.
 */
package com.pelvatix.messaging.sdk.api

enum class AppRenewTokenError { USER_NOT_FOUND, TOKEN_EXPIRED, MESSAGING_FEATURE_DISABLED, CALLING_FEATURE_DISABLED, UNKNOWN_ERROR }
