/*
 * Builds a DialOutContainer from a single dependency that Koin resolves from the scope by the
 * constructor's parameter type.
 */
package com.rensatia.di

import com.rensatia.di.dialout.DialOutContainer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DialOutContainerFactory : (Scope, ParametersHolder) -> DialOutContainer {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DialOutContainer {
        return DialOutContainer(
            scope.get()
        )
    }
}
