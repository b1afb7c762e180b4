/*
 * Starts downloadManager, suspending the caller until its start call returns.
 */
package com.pelvatix.messaging.sdk

internal suspend fun UCaasMessaging.startForegroundDownload() {
    downloadManager.start()
}
