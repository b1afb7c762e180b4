/*
 * Obtains a NetworkMonitor from Koin at call time, from the component's own scope or, for plain
 * components, the root scope.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.common.network.NetworkMonitor

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class UCaasMessagingSpecialInlinedInjectDefault14(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<NetworkMonitor> {
    override fun invoke(): NetworkMonitor {
        return if (this.component is KoinScopeComponent) {
            this.component.scope.get(NetworkMonitor::class, this.qualifier, this.parameters)
        } else {
            // The root-scope path reaches only definitions visible from the root, so a
            // NetworkMonitor declared solely in a non-root scope is not found here.
            this.component.getKoin().scopeRegistry.rootScope.get(NetworkMonitor::class, this.qualifier, this.parameters)
        }
    }
}
