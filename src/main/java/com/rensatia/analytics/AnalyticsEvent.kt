/*
 * Holds an analytics event name plus optional parameters, defaulting to null.
 */
package com.rensatia.analytics

data class AnalyticsEvent(val eventName: String, val eventParams: Map<String, Any>? = null)
