package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenContext
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a WindowInfoManager from the RalnoRenContext bound in the scope. That is its only
 * dependency.
 */
internal class WindowInfoManagerDefinition: (Scope, ParametersHolder) -> WindowInfoManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WindowInfoManager {
        val ralnoRenContext: RalnoRenContext = scope.get()
        return WindowInfoManager(ralnoRenContext)
    }
}
