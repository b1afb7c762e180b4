/*
 * Holds the device, enterprise, user, token and push values for one device; every field is
 * read-only.
 */
package com.pelvatix.messaging.sdk.api

data class BJCredentials(
    val deviceName: String,
    val enterpriseId: String,
    val userId: String,
    val deviceId: String,
    val token: String,
    val devicePushToken: String,
    val pushKeyType: PushKeyType,
    val appName: String,
) {
    companion object {
        /**
         * APP_NAME gives one shared value for appName.
         */
        const val APP_NAME = "UCaaS"
    }
}
