/*
 * Contract for an analytics backend; AnalyticsManager forwards each call to every dispatcher.
 */
package com.rensatia.analytics

interface AnalyticsDispatcher {
    fun trackEvent(analyticsEvent: AnalyticsEvent)
    fun flush()
    fun setTrackingOption(value: Boolean)
    fun trackPersistedProperties(properties: Map<String, Any?>)
}
