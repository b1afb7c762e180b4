/*
 * Supplies the dependency container with a fresh SPenManager; its constructor takes no arguments,
 * so nothing is resolved from the scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.spen.SPenManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SPenManagerDefinition : (Scope, ParametersHolder) -> SPenManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SPenManager {
        return SPenManager()
    }
}
