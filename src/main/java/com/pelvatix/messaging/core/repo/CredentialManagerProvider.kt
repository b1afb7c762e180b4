/*
 * Resolves a CredentialManager from Koin each time it is invoked, so it can be passed wherever a
 * () -> CredentialManager is expected. Whether the result is shared depends on how the type is
 * declared in Koin.
 */
package com.pelvatix.messaging.core.repo

import com.pelvatix.messaging.core.CredentialManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class CredentialManagerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): Function0<CredentialManager> {
    override fun invoke(): CredentialManager {
        // Use the component's own scope when it has one
        val scope : Scope =
            if (component is KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        // The qualifier selects among several definitions of this type, and parameters, when
        // non-null, supplies constructor arguments. If no definition matches, Koin throws.
        return scope.get(qualifier, parameters)
    }
}
