/*
 * Provides an AppManager from Koin on demand, reading it from the component's scope or the root
 * scope.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.core.AppManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class UCaasMessagingSpecialInlinedInjectDefault2(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<AppManager> {
    override fun invoke(): AppManager {
        return if (this.component is KoinScopeComponent) {
            this.component.scope.get(AppManager::class, this.qualifier, this.parameters)
        } else {
            // Plain KoinComponents fall back to the root scope of their own Koin instance, so the
            // qualifier and parameters apply there just the same.
            this.component.getKoin().scopeRegistry.rootScope.get(AppManager::class, this.qualifier, this.parameters)
        }
    }
}
