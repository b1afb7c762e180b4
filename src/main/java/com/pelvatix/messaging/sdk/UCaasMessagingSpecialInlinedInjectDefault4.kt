/*
 * Hands out an MqttManager from Koin on each invoke, via the component's own scope or, for
 * unscoped components, the root scope.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.core.mqtt.MqttManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class UCaasMessagingSpecialInlinedInjectDefault4(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<MqttManager> {
    override fun invoke(): MqttManager {
        // Only the component's kind decides the branch; a lookup that fails in the component's
        // scope is not retried in the root scope.
        return if (this.component is KoinScopeComponent) {
            this.component.scope.get(MqttManager::class, this.qualifier, this.parameters)
        } else {
            this.component.getKoin().scopeRegistry.rootScope.get(MqttManager::class, this.qualifier, this.parameters)
        }
    }
}
