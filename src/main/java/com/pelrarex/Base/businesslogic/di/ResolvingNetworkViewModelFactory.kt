/*
 * Builds a ResolvingNetworkViewModel from a RalnoRenClient and a CompositeDisposable that are
 * looked up by type in the Koin scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.reice.ResolvingNetworkViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResolvingNetworkViewModelFactory :
        Function2<Scope, ParametersHolder, ResolvingNetworkViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ResolvingNetworkViewModel {
        val bluejeanClient = scope.get<RalnoRenClient>()
        val disposableComposite = scope.get<CompositeDisposable>()
        // The client comes first and the disposable container second, matching the constructor's
        // parameter order.
        return ResolvingNetworkViewModel(bluejeanClient,disposableComposite)
    }
}
