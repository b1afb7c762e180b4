/*
 * Looks up a SubscriberProfileManager in Koin whenever called, via the component's own scope when
 * it is a KoinScopeComponent and via the root scope otherwise.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.core.subscriber.SubscriberProfileManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Built from a component plus optional qualifier and parameters; nothing is resolved until invoke,
 * so a missing definition fails there, not here.
 */
internal class UCaasMessagingSpecialInlinedInjectDefault18(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<SubscriberProfileManager> {
    override fun invoke(): SubscriberProfileManager {
        return if (this.component is KoinScopeComponent) {
            this.component.scope.get(SubscriberProfileManager::class, this.qualifier, this.parameters)
        } else {
            this.component.getKoin().scopeRegistry.rootScope.get(
                SubscriberProfileManager::class,
                this.qualifier,
                this.parameters
            )
        }
    }
}
