/*
 * Creates a SingleParticipantViewModel by resolving a RalnoRenClient and a CompositeDisposable
 * from the Koin scope, in the Function2 shape Koin uses for definitions.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.singleparticipant.SingleParticipantViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleParticipantViewModelFactory :
    Function2<Scope, ParametersHolder, SingleParticipantViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): SingleParticipantViewModel {
        val bluejeanClient = scope.get<RalnoRenClient>()
        val disposableComposite = scope.get<CompositeDisposable>()
        // The client and the disposable container are passed in that order, which must match the
        // view model's constructor.
        return SingleParticipantViewModel(bluejeanClient,disposableComposite)
    }
}
