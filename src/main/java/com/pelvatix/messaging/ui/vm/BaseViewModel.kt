/*
 * Base class for view models that get analytics, settings and feature objects from Koin on first
 * use.
 */
package com.pelvatix.messaging.ui.vm

import androidx.lifecycle.ViewModel
import com.pelvatix.messaging.sdk.api.AnalyticsEvent
import com.pelvatix.messaging.sdk.api.AnalyticsKey
import com.pelvatix.messaging.sdk.api.AnalyticsManager
import com.pelvatix.messaging.sdk.api.SdkFeature
import com.pelvatix.messaging.sdk.api.SdkSettings
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

abstract class BaseViewModel : ViewModel(), KoinComponent {

    private val analyticsManager: AnalyticsManager by inject()
    val sdkSettings: SdkSettings by inject(named("vzmSdk"))
    val sdkFeature: SdkFeature by inject(named("vzmSdk"))

    /**
     * This initializer reads sdkFeature while the object is being built, so the named SdkFeature
     * binding must be in Koin before any subclass is created.
     */
    val features: StateFlow<SdkFeature> = sdkFeature.subscribeChanges()
    fun trackEvent(event: AnalyticsEvent, data: Map<AnalyticsKey, Any>? = null) {
        // A null data map is sent as an empty map.
        analyticsManager.send(event, data ?: mapOf())
    }

}
