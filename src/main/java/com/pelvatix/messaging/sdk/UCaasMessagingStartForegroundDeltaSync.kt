/*
 * Same start call as the background variant; nothing foreground-specific happens here.
 */
package com.pelvatix.messaging.sdk

internal suspend fun UCaasMessaging.startForegroundDeltaSync() {
    deltaSync.start()
}
