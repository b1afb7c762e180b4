/*
 * Resolves a ScheduleManager through Koin each time it runs, choosing between the component's
 * scope and the global root scope.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.core.ScheduleManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class UCaasMessagingSpecialInlinedInjectDefault15(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<ScheduleManager> {
    override fun invoke(): ScheduleManager {
        // The type check happens per call, but the component never changes, so every invoke of one
        // instance takes the same branch.
        return if (this.component is KoinScopeComponent) {
            this.component.scope.get(ScheduleManager::class, this.qualifier, this.parameters)
        } else {
            this.component.getKoin().scopeRegistry.rootScope.get(ScheduleManager::class, this.qualifier, this.parameters)
        }
    }
}
