/*
 * Resolves a RestoreManger through Koin each time it is invoked, scope chosen by the component's
 * type.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.core.restore.RestoreManger

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class UCaasMessagingSpecialInlinedInjectDefault3(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<RestoreManger> {
    /**
     * Koin throws when no RestoreManger definition matches the type and qualifier, so callers see
     * that failure at the first invoke.
     */
    override fun invoke(): RestoreManger {
        return if (this.component is KoinScopeComponent) {
            this.component.scope.get(RestoreManger::class, this.qualifier, this.parameters)
        } else {
            this.component.getKoin().scopeRegistry.rootScope.get(RestoreManger::class, this.qualifier, this.parameters)
        }
    }
}
