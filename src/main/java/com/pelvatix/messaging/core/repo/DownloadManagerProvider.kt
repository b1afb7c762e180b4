/*
 * Resolves a DownloadManager from Koin each time it is invoked, so it can be passed wherever a ()
 * -> DownloadManager is expected. Whether the result is shared depends on how the type is declared
 * in Koin.
 */
package com.pelvatix.messaging.core.repo

import com.pelvatix.messaging.core.download.DownloadManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class DownloadManagerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): Function0<DownloadManager> {
    override fun invoke(): DownloadManager {
        // Use the component's own scope when it has one
        val scope : Scope =
            if (component is KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        // The qualifier selects among several definitions of this type, and parameters, when
        // non-null, supplies constructor arguments. If no definition matches, Koin throws.
        return scope.get(qualifier, parameters)
    }
}
