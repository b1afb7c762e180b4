/*
 * Resolves a CoreEntityMapper from Koin each time it is invoked, so it can be passed wherever a ()
 * -> CoreEntityMapper is expected. The instance's lifetime depends on how Koin declares the type.
 */
package com.pelvatix.messaging.core.repo

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class CoreEntityMapperProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): Function0<CoreEntityMapper> {
    override fun invoke(): CoreEntityMapper {
        // Use the component's own scope when it has one
        val scope : Scope =
            if (component is KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        // The qualifier picks the definition, and parameters, when non-null, supplies constructor
        // arguments. If no definition exists, Koin throws.
        return scope.get(qualifier, parameters)
    }
}
