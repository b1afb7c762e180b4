/*
 * Returns a new EventPresenterIntroOutroViewModel each time Koin calls it, pulling both
 * constructor dependencies from the given scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.pelrarex.Base.presentationlogic.event.introoutro.EventPresenterIntroOutroViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventPresenterIntroOutroViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // If two slots had the same type, both would receive the same binding.
        return EventPresenterIntroOutroViewModel(
            scope.get(),
            scope.get(),
        )
    }
}
