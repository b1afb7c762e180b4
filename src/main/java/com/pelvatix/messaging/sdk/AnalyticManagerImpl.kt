/*
 * Forwards analytics events to the host callback: send logs the event when debug is on, then, on a
 * new IO coroutine, turns each typed key into its string key and hands the event key and that map
 * to the injected callback.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.api.AnalyticsEvent
import com.pelvatix.messaging.sdk.api.AnalyticsKey
import com.pelvatix.messaging.sdk.api.AnalyticsManager
import com.pelvatix.messaging.sdk.api.MessagingSdkCallBack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class AnalyticManagerImpl : AnalyticsManager, KoinComponent {
    /**
     * Koin resolves this lazily under the "vzmSdk" qualifier, when it is first read.
     */
    private val app by inject<MessagingSdkCallBack>(qualifier = named("vzmSdk"))

    override fun send(event: AnalyticsEvent, data: Map<AnalyticsKey, Any>) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("event.send: ${event.key()} - $data")
        }
        // send returns before publishing, and each call builds its own scope.
        CoroutineScope(Dispatchers.IO).launch {
            val map = HashMap<String, Any>()
            data.entries.forEach {
                // If two keys map to the same string, the later entry overwrites the earlier one.
                map[it.key.key()] = it.value
            }
            app.publishAnalyticsEvent(event.key(), map)
        }
    }

}
