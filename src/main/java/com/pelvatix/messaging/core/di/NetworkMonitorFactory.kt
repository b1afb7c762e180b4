/*
 * Builds a NetworkMonitorImpl for Koin, handing it the Android context held by the resolving
 * scope.
 */
package com.pelvatix.messaging.core.di

import com.pelvatix.messaging.common.network.NetworkMonitorImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for NetworkMonitorImpl.
 */
internal object NetworkMonitorFactory : (Scope, ParametersHolder) -> NetworkMonitorImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkMonitorImpl {
        // androidContext() throws if Koin was started without one; the call parameters are
        // ignored.
        return NetworkMonitorImpl(scope.androidContext())
    }
}
