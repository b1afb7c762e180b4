/*
 * Reacts to each app foreground/background change: once the SDK is ready the change is forwarded,
 * and before that an activated instance with an invalid auth token renews its token.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.common.log.VZMLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

internal suspend fun  UCaasMessaging.observeAppBackgroundChanges() {
    // collectLatest cancels any handling still running when a newer state arrives.
    app.subscribeBackgroundChanges
        .flowOn(Dispatchers.IO)
        .collectLatest { isBackground ->
            if (VZMLogger.IS_INFO_ENABLED) VZMLogger.info("sdk.init.app: App isBackground = $isBackground")
            if (isSdkReady()) {
                handleAppBackgroundChanges(isBackground)
            } else if (appManager.isValidAuthToken().not()) {
                if (isActivated()) {
                    renewToken()
                }
            }
        }

}
