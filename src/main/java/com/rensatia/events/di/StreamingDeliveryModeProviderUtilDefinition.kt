/*
 * Constructs a StreamingDeliveryModeProviderUtil with no arguments, using neither the scope nor
 * the injection parameters.
 */
package com.rensatia.events.di

import com.rensatia.events.utils.StreamingDeliveryModeProviderUtil

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StreamingDeliveryModeProviderUtilDefinition: (Scope, ParametersHolder) -> StreamingDeliveryModeProviderUtil {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StreamingDeliveryModeProviderUtil {
        return StreamingDeliveryModeProviderUtil()
    }
}
