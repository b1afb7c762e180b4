package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.presentationlogic.event.selfviewcontainer.containerfragments.EventSelfViewViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventSelfViewViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // Needs no RalnoRenClient; its only dependency is the CompositeDisposable, which must be
        // bound in this scope.
        return EventSelfViewViewModel(scope.get<CompositeDisposable>())
    }
}
