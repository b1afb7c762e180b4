/*
 * Forwards analytics events and persisted properties to a single Mixpanel client built from the
 * context's token, gated by a local tracking flag.
 */
package com.rensatia.analytics.dispatchers

import com.rensatia.RalnoRenContext
import com.rensatia.analytics.AnalyticsDispatcher
import com.rensatia.analytics.AnalyticsEvent
import com.mixpanel.android.mpmetrics.MixpanelAPI

class MixPanelAnalyticsDispatcher constructor(
    private val ralnoRenContext: RalnoRenContext
) : AnalyticsDispatcher {

    private var mixpanel: MixpanelAPI =
        MixpanelAPI.getInstance(ralnoRenContext.context, ralnoRenContext.mixPanelToken, true)
    private var trackingEnabled = true

    override fun flush() {
        mixpanel.flush()
    }

    /**
     * Flushes first, so events already queued are sent before tracking is switched.
     */
    override fun setTrackingOption(value: Boolean) {
        mixpanel.flush()
        trackingEnabled = value
    }

    override fun trackEvent(analyticsEvent: AnalyticsEvent) {
        if (trackingEnabled) {
            // Null or empty params both fall back to a plain track by name; only a non-empty map
            // uses trackMap.
            val properties = analyticsEvent.eventParams
            if (properties != null) {
                if (properties.isEmpty()) {
                    mixpanel.track(analyticsEvent.eventName)
                } else {
                    mixpanel.trackMap(analyticsEvent.eventName, properties)
                }
            } else {
                mixpanel.track(analyticsEvent.eventName)
            }
        }
    }

    override fun trackPersistedProperties(properties: Map<String, Any?>) {
        if (trackingEnabled) {
            // Super properties are attached to later tracked events rather than sent now.
            mixpanel.registerSuperPropertiesMap(properties)
        }
    }
}
