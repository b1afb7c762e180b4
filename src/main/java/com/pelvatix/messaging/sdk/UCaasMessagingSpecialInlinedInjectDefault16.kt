/*
 * Supplies a PresenceManager from Koin on invoke, from the component's scope if it is scoped, else
 * from the root scope.
 */
package com.pelvatix.messaging.sdk

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class UCaasMessagingSpecialInlinedInjectDefault16(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<PresenceManager> {
    /**
     * Whether repeated calls share one instance depends on how PresenceManager is declared in
     * Koin, not on this provider.
     */
    override fun invoke(): PresenceManager {
        return if (this.component is KoinScopeComponent) {
            this.component.scope.get(PresenceManager::class, this.qualifier, this.parameters)
        } else {
            this.component.getKoin().scopeRegistry.rootScope.get(PresenceManager::class, this.qualifier, this.parameters)
        }
    }
}
