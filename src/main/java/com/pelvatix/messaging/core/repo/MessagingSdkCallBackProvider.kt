/*
 * Resolves a MessagingSdkCallBack from Koin each time it is invoked, so it can be passed wherever
 * a () -> MessagingSdkCallBack is expected. Unlike the neighbouring providers, this class is
 * public.
 */
package com.pelvatix.messaging.core.repo

import com.pelvatix.messaging.sdk.api.MessagingSdkCallBack
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MessagingSdkCallBackProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): Function0<MessagingSdkCallBack> {
    override fun invoke(): MessagingSdkCallBack {
        // Use the component's own scope when it has one
        val scope : Scope =
            if (component is KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        // The qualifier selects among several definitions of this type, and parameters, when
        // non-null, supplies constructor arguments. If no definition matches, Koin throws instead
        // of returning null.
        return scope.get(qualifier, parameters)
    }
}
