/*
 * Bundles subscriber, device and enterprise identity with a token and its expiry and renewal times
 * as one immutable value.
 */
package com.pelvatix.messaging.core

data class OttCredential constructor(
    val subscriberId: String,
    val bjUserId : Long,
    val deviceId: String,
    val enterpriseId : String,
    val email : String,
    val token: String,
    val tokenExpiredTime: Long,
    val tokenRenewAfterTime: Long,
    val prefix: String
)
