/*
 * Supplies the UploadManager from Koin on each invoke, reading the scope at call time rather than
 * when the supplier is built.
 */
package com.pelvatix.messaging.sdk


import com.pelvatix.messaging.core.upload.UploadManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class UCaasMessagingUploadInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UploadManager {
    override fun invoke(): UploadManager {
        // Use the component's own scope when it has one
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // A null qualifier selects the unqualified UploadManager definition, and null parameters
        // pass none.
        return scope.get(UploadManager::class, qualifier, parameters)
    }
}
