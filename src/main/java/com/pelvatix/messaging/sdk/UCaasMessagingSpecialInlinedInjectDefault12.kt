/*
 * Yields a TokenManager from Koin on each call, picking the scope from the component type.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.core.common.TokenManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class UCaasMessagingSpecialInlinedInjectDefault12(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<TokenManager> {
    /**
     * The parameters lambda is handed to Koin as is, so it runs during resolution, not when this
     * provider is created; with null, no parameters are supplied.
     */
    override fun invoke(): TokenManager {
        return if (this.component is KoinScopeComponent) {
            this.component.scope.get(TokenManager::class, this.qualifier, this.parameters)
        } else {
            this.component.getKoin().scopeRegistry.rootScope.get(TokenManager::class, this.qualifier, this.parameters)
        }
    }
}
