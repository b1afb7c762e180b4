/*
 * Starts uploadManager, suspending the caller until its start call returns.
 */
package com.pelvatix.messaging.sdk

internal suspend fun UCaasMessaging.startForegroundUpload() {
    uploadManager.start()
}
