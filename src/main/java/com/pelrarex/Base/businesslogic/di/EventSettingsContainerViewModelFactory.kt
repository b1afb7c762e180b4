/*
 * Builds an EventSettingsContainerViewModel for Koin by resolving its two constructor arguments
 * from the provided scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.pelrarex.Base.presentationlogic.event.settings.EventSettingsContainerViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventSettingsContainerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Any values in the holder are ignored; only scope bindings are used.
     */
    override operator fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        return EventSettingsContainerViewModel(
            scope.get(),
            scope.get(),
        )
    }
}
