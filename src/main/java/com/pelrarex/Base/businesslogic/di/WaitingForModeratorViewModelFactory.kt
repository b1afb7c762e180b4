/*
 * Produces a WaitingForModeratorViewModel from the RalnoRenClient and a CompositeDisposable, both
 * fetched by type from the Koin scope handed to invoke.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.moderator.WaitingForModeratorViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WaitingForModeratorViewModelFactory :
        Function2<Scope, ParametersHolder, WaitingForModeratorViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): WaitingForModeratorViewModel {
        // If the scope has no RalnoRenClient definition, this get throws and no view model is
        // created.
        val ralnoRenClient = scope.get<RalnoRenClient>()
        val disposableComposite = scope.get<CompositeDisposable>()
        return WaitingForModeratorViewModel(ralnoRenClient,disposableComposite)
    }
}
