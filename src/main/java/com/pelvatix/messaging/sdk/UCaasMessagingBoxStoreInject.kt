/*
 * Acts as a lazy BoxStore supplier backed by Koin: nothing is looked up at construction, and each
 * invoke resolves the store again from the chosen scope.
 */
package com.pelvatix.messaging.sdk


import io.objectbox.BoxStore

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class UCaasMessagingBoxStoreInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?

) : () -> BoxStore {
    override fun invoke(): BoxStore {
        // Use the component's own scope when it has one
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // A null qualifier or parameters lambda means an unqualified lookup with no parameters.
        return scope.get(BoxStore::class, qualifier, parameters)
    }
}
