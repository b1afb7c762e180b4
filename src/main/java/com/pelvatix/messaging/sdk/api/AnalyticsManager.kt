/*
 * Takes one analytics event with its attributes, keyed by AnalyticsKey.
 */
package com.pelvatix.messaging.sdk.api

interface AnalyticsManager{
    fun send(event: AnalyticsEvent, data: Map<AnalyticsKey, Any>)
}
