/*
 * Request data for enrolling one user's device in an enterprise; only pushId and appFlavor are
 * optional, defaulting to null.
 */
package com.pelvatix.messaging.core.ams

data class EnrollDeviceRequest(
    val enterpriseId: String,
    val userId: String,
    val deviceId: String,
    val deviceName: String,
    val deviceType: String,
    val deviceMake: String,
    val deviceModel: String,
    val appName: String,
    val pushId: String? = null,
    val appFlavor: String? = null
)
