/*
 * Looks up a ChannelManager from Koin whenever invoked, through the component's own scope if it
 * has one, otherwise through the root scope.
 */
package com.pelvatix.messaging.sdk

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Stores only the lookup inputs; no instance is held, so every invoke repeats the resolution.
 */
internal class UCaasMessagingSpecialInlinedInjectDefault11(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<ChannelManager> {
    override fun invoke(): ChannelManager {
        return if (this.component is KoinScopeComponent) {
            this.component.scope.get(ChannelManager::class, this.qualifier, this.parameters)
        } else {
            this.component.getKoin().scopeRegistry.rootScope.get(ChannelManager::class, this.qualifier, this.parameters)
        }
    }
}
