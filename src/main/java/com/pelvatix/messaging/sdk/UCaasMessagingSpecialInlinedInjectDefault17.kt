/*
 * Gets a ContactRepository from Koin on each invoke, branching on whether the component carries
 * its own scope.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.sdk.repo.ContactRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class UCaasMessagingSpecialInlinedInjectDefault17(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<ContactRepository> {
    override fun invoke(): ContactRepository {
        return if (this.component is KoinScopeComponent) {
            // For a KoinScopeComponent its scope is used, so a ContactRepository bound to that
            // scope resolves; the qualifier, if any, narrows which definition is returned.
            this.component.scope.get(ContactRepository::class, this.qualifier, this.parameters)
        } else {
            this.component.getKoin().scopeRegistry.rootScope.get(
                ContactRepository::class,
                this.qualifier,
                this.parameters
            )
        }
    }
}
