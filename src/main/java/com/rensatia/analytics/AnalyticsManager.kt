/*
 * Forwards analytics calls to a list of dispatchers, built as one MixPanelAnalyticsDispatcher from
 * the context. The list is lateinit, so initialize must run before any other call, or reading it
 * throws. initialize also ties tracking to the context's shouldDisableAnalytics. reinitialize
 * flushes and replaces the dispatchers without subscribing again.
 */
package com.rensatia.analytics

import com.rensatia.RalnoRenContext
import com.rensatia.analytics.dispatchers.MixPanelAnalyticsDispatcher
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class AnalyticsManager(private val compositeDisposable: CompositeDisposable,private val bjnScheduler: BjnScheduler) {
    private lateinit var analyticsDispatchers: List<AnalyticsDispatcher>
    fun trackEvent(analyticsEvent: AnalyticsEvent) {
        this.analyticsDispatchers.forEach {
            it.trackEvent(analyticsEvent)
        }
    }

    fun trackEvent(eventName: String) {
        trackEvent(AnalyticsEvent(eventName))
    }

    fun initialize(ralnoRenContext: RalnoRenContext) {
        analyticsDispatchers = listOf(MixPanelAnalyticsDispatcher(ralnoRenContext))
        // Values are delivered on bjnScheduler's scheduler, and errors go to
        // SubscriptionErrorLogger. The subscription ends when compositeDisposable is disposed.
        ralnoRenContext.shouldDisableAnalytics.subscribe(bjnScheduler.applyScheduler(),{ if (it != null) setAnalyticsTracking(!it) },SubscriptionErrorLogger).addTo(compositeDisposable)
    }

    fun reinitialize(ralnoRenContext: RalnoRenContext) {
        this.analyticsDispatchers.forEach {
            it.flush()
        }
        analyticsDispatchers.toMutableList().clear()
        analyticsDispatchers = listOf(
            MixPanelAnalyticsDispatcher(ralnoRenContext)
        )
    }

    fun setAnalyticsTracking(value: Boolean) {
        this.analyticsDispatchers.forEach {
            it.setTrackingOption(value)
        }
    }

    fun trackPersistedProperties(properties: Map<String, Any?>) {
        this.analyticsDispatchers.forEach {
            it.trackPersistedProperties(properties)
        }
    }

    fun trackPersistedProperty(name: String, value: Any) {
        val map = mapOf(name to value)
        this.analyticsDispatchers.forEach {
            it.trackPersistedProperties(map)
        }
    }

    companion object {
    }
}
