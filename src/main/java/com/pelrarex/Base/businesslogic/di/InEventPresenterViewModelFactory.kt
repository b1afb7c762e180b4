package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.pelrarex.Base.presentationlogic.event.container.InEventPresenterViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InEventPresenterViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // All three dependencies are looked up when the view model is created, not when this factory
        // is registered.
        return InEventPresenterViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
