/*
 * Resolves an AuthenticationManager from Koin each time it is invoked, choosing the lookup scope
 * by the kind of component it was built with.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.core.auth.AuthenticationManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class UCaasMessagingSpecialInlinedInjectDefault1(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<AuthenticationManager> {
    override fun invoke(): AuthenticationManager {
        // A KoinScopeComponent is asked through its own scope; qualifier and parameters pass
        // through unchanged, a null qualifier selecting the unqualified definition.
        return if (this.component is KoinScopeComponent) {
            this.component.scope.get(
                AuthenticationManager::class,
                this.qualifier,
                this.parameters
            )
        } else {
            this.component.getKoin().scopeRegistry.rootScope.get(
                AuthenticationManager::class,
                this.qualifier,
                this.parameters
            )
        }
    }
}
