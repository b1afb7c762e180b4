/*
 * Acts as a Koin definition function that returns an EventMoreOptionViewModel, resolving its two
 * dependencies from the supplied scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.pelrarex.Base.presentationlogic.event.more.EventMoreOptionViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventMoreOptionViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The holder is ignored, so arguments passed at injection are discarded.
     */
    override operator fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        return EventMoreOptionViewModel(
            scope.get(),
            scope.get(),
        )
    }
}
