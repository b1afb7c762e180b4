/*
 * Creates SettingsUIUtils with its empty constructor; nothing is looked up in the scope and the
 * parameters holder goes unused.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.settings.SettingsUIUtils

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsUIUtilsFactory : Function2<Scope, ParametersHolder, SettingsUIUtils> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SettingsUIUtils {
        return SettingsUIUtils()
    }
}
