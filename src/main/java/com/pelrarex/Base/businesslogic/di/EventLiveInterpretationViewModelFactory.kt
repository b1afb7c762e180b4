/*
 * Builds an EventLiveInterpretationViewModel whenever Koin invokes this function with a scope,
 * fetching both constructor arguments from that scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.pelrarex.Base.presentationlogic.event.liveinterpretation.EventLiveInterpretationViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventLiveInterpretationViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // A missing binding makes the lookup fail here, at creation time.
        return EventLiveInterpretationViewModel(
            scope.get(),
            scope.get(),
        )
    }
}
