/*
 * Builds a DelayedActionManager around the AndroidDependencyManager resolved from the given scope,
 * once per call.
 */
package com.rensatia.events.di

import com.rensatia.utils.AndroidDependencyManager
import com.rensatia.utils.DelayedActionManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DelayedActionManagerFactory : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any = with(scope) {
        DelayedActionManager(get<AndroidDependencyManager>())
    }
}
