/*
 * Returns a new PresenterMediaContainer from its no-argument constructor, taking nothing from the
 * scope.
 */
package com.rensatia.events.di

import com.rensatia.events.presenter.PresenterMediaContainer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PresenterMediaContainerFactory : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any = with(scope) {
        PresenterMediaContainer()
    }
}
