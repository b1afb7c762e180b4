/*
 * Watches connectivity and, when the connection returns while the SDK is ready, passes it on with
 * the app's current background state.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.common.log.VZMLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn

@OptIn(FlowPreview::class)
internal suspend fun UCaasMessaging.observeNetworkChanges() {
    // debounce(600) emits a state only after 600 ms with no newer value, so a quick drop and
    // restore yields just the final state; collectLatest cancels a still-running handler when a
    // newer state arrives.
    networkMonitor.isConnected
        .flowOn(Dispatchers.IO)
        .debounce(600)
        .collectLatest { isConnected ->
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("sdk.init.net: data connect=$isConnected")
            // Disconnects are logged only.
            if (isConnected) {
                if (isSdkReady()) {
                    val isAppInBackground = app.isAppInBackground()
                    handleNetworkChanges(connected = true, background = isAppInBackground)
                } else {
                    if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("sdk.init.net: Sdk is not ready")
                }
            }
        }
}
