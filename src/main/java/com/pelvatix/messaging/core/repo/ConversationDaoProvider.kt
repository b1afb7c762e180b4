/*
 * Resolves a ConversationDao from Koin each time it is invoked, so it can be passed wherever a ()
 * -> ConversationDao is expected. Whether callers share one instance or get a new one depends on
 * how the type is declared in Koin.
 */
package com.pelvatix.messaging.core.repo

import com.pelvatix.messaging.core.dao.ConversationDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class ConversationDaoProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): Function0<ConversationDao> {
    override fun invoke(): ConversationDao {
        // Use the component's own scope when it has one
        val scope : Scope =
            if (component is KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        // The qualifier selects among several definitions of the same type, and parameters, when
        // non-null, supplies constructor arguments. A missing definition makes Koin throw rather
        // than return null.
        return scope.get(qualifier, parameters)
    }
}
