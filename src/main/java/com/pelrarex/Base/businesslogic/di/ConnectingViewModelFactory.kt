/*
 * Creates a ConnectingViewModel from a RalnoRenClient and a CompositeDisposable resolved from the
 * given Koin scope, in a form Koin can call as a definition.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.connecting.ConnectingViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConnectingViewModelFactory :
    Function2<Scope, ParametersHolder, ConnectingViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ConnectingViewModel {
        val ralnoRenClient = scope.get<RalnoRenClient>()
        // Whether this disposable container is shared or new on each call depends on how the scope
        // defines the type.
        val disposableComposite = scope.get<CompositeDisposable>()
        return ConnectingViewModel(ralnoRenClient, disposableComposite)
    }
}
