/*
 * Starts deltaSync, the same call the foreground delta sync starter makes.
 */
package com.pelvatix.messaging.sdk

internal suspend fun UCaasMessaging.startBackgroundDeltaSync() {
    deltaSync.start()
}
