/*
 * Fetches ExportLogs from Koin when invoked, using the component's scope when it is a
 * KoinScopeComponent and the root scope otherwise.
 */
package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.sdk.api.ExportLogs

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * As a Function0 it can stand wherever a () -> ExportLogs provider is expected, deferring the
 * lookup until first called.
 */
internal class UCaasMessagingSpecialInlinedInjectDefault13(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<ExportLogs> {
    override fun invoke(): ExportLogs {
        return if (this.component is KoinScopeComponent) {
            this.component.scope.get(ExportLogs::class, this.qualifier, this.parameters)
        } else {
            this.component.getKoin().scopeRegistry.rootScope.get(ExportLogs::class, this.qualifier, this.parameters)
        }
    }
}
