/*
 * Wraps a Koin lookup of DownloadManager in a function object so callers can fetch it when needed.
 */
package com.pelvatix.messaging.sdk


import com.pelvatix.messaging.core.download.DownloadManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class UCaasMessagingDownloadInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) :
    () -> DownloadManager {
    override fun invoke(): DownloadManager {
        // Use the component's own scope when it has one
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Whether repeated calls return one shared instance or new ones depends on how
        // DownloadManager is declared in the Koin module.
        return scope.get(DownloadManager::class, qualifier, parameters)
    }
}
