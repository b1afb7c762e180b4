/*
 * Creates an EventPresenterMediaViewModel as a Koin definition, resolving both dependencies from
 * the scope passed in.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.pelrarex.Base.presentationlogic.event.media.EventPresenterMediaViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventPresenterMediaViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // Lookups run on each call, so a missing definition shows up only when the view model is
        // requested.
        return EventPresenterMediaViewModel(
            scope.get(),
            scope.get(),
        )
    }
}
