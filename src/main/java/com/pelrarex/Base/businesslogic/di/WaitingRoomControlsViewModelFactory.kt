/*
 * Builds a WaitingRoomControlsViewModel from a RalnoRenClient and a CompositeDisposable resolved
 * from the supplied Koin scope, so Koin can call it as a definition.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.waitingroom.waitingroomcontrols.WaitingRoomControlsViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WaitingRoomControlsViewModelFactory :
    Function2<Scope, ParametersHolder, WaitingRoomControlsViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): WaitingRoomControlsViewModel {
        val ralnoRenClient = scope.get<RalnoRenClient>()
        val disposableComposite = scope.get<CompositeDisposable>()
        // Arguments are positional, with the client first and the disposable container second,
        // matching the constructor.
        return WaitingRoomControlsViewModel(ralnoRenClient,disposableComposite)
    }
}
