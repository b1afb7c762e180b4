package com.pelvatix.messaging.sdk

import kotlinx.coroutines.flow.collectLatest

// Each new state cancels the handling of the previous one.
internal suspend fun UCaasMessaging.collectSdkState() {
    // Returns only when sdkState completes or the calling coroutine is cancelled.
    sdkState.collectLatest {
        handleSdkStateChanges(it)
    }
}
