/*
 * Creates the settings view model for Koin, resolving a user manager, data store, disposable
 * container and client from the scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.presentationlogic.settings.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // If any of the four lookups has no matching definition, Koin throws and no view model is
        // built.
        return SettingsViewModel(
            userManager = scope.get(),
            dataStore = scope.get(),
            disposable = scope.get(),
            ralnoRenClient = scope.get()
        )
    }
}
