/*
 * Builds an EventPresenterAudioFocusManagerViewModel for Koin from two scope-resolved
 * dependencies.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.pelrarex.Base.presentationlogic.event.audio.EventPresenterAudioFocusManagerViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventPresenterAudioFocusManagerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Nothing from the parameters holder is read; both arguments come from scope.get(), whose type
     * is inferred from each constructor slot.
     */
    override operator fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        return EventPresenterAudioFocusManagerViewModel(
            scope.get(),
            scope.get(),
        )
    }
}
