/*
 * Builds a PIPManager from the Android Context and the RalnoRenActivityLauncher bound in the Koin
 * scope.
 */
package com.pelrarex.Base.businesslogic.di

import android.content.Context

import com.ralnoren.core.businesslogic.pip.PIPManager
import com.ralnoren.core.businesslogic.utils.RalnoRenActivityLauncher

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PIPManagerDefinition : (Scope, ParametersHolder) -> PIPManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PIPManager {
        // It is looked up by the plain Context type, so the manager gets whatever Context the
        // scope binds under that type.
        val applicationContext: Context = scope.get()
        val ralnoRenActivityLauncher: RalnoRenActivityLauncher = scope.get()
        return PIPManager(applicationContext, ralnoRenActivityLauncher)
    }
}
