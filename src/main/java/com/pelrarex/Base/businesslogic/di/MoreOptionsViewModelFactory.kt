/*
 * Wires a MoreOptionsViewModel with a client, a BjnScheduler, a WindowInfoManager and a
 * CompositeDisposable, each resolved from the Koin scope when invoke runs.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.meeting.more.MoreOptionsViewModel
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MoreOptionsViewModelFactory : Function2<Scope, ParametersHolder, MoreOptionsViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): MoreOptionsViewModel{
        val bluejeanClient = scope.get<RalnoRenClient>()
        val bjnScheduler = scope.get<BjnScheduler>()
        // WindowInfoManager comes from the presentation layer rather than the business logic or
        // client libraries, so it must be registered in the same scope that builds this view
        // model.
        val windowInfoManager = scope.get<WindowInfoManager>()
        val disposableComposite = scope.get<CompositeDisposable>()
        return MoreOptionsViewModel(bluejeanClient,bjnScheduler,windowInfoManager, disposableComposite)
    }
}
