/*
 * Provides a ChatRepository on demand by asking Koin at invoke time, never at construction.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.sdk.repo.ChatRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class UCaasMessagingSpecialInlinedInjectDefault10(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<ChatRepository> {
    override fun invoke(): ChatRepository {
        // Scoped components resolve from their own scope, others from the root scope of their Koin
        // instance; if Koin has no matching definition the call throws at this point.
        return if (this.component is KoinScopeComponent) {
            this.component.scope.get(ChatRepository::class, this.qualifier, this.parameters)
        } else {
            this.component.getKoin().scopeRegistry.rootScope.get(ChatRepository::class, this.qualifier, this.parameters)
        }
    }
}
