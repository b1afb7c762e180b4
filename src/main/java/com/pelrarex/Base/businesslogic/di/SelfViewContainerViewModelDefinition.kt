/*
 * Builds a SelfViewContainerViewModel from five objects resolved through the Koin scope: the
 * client, a BjnScheduler, a CompositeDisposable, a DataStore and a SystemStateManager. Lookups run
 * top to bottom, and all of them must succeed before the constructor runs. Parameters passed at
 * call time are ignored, and each invocation returns a new instance.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.portalsdk.systemstate.SystemStateManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.SelfViewContainerViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SelfViewContainerViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val ralnoRenClient: RalnoRenClient = scope.get(RalnoRenClient::class)
        val bjnScheduler: BjnScheduler = scope.get(BjnScheduler::class)
        val disposable : CompositeDisposable = scope.get(CompositeDisposable::class)
        val dataStore : DataStore = scope.get(DataStore::class)
        val systemStateManager : SystemStateManager = scope.get(SystemStateManager::class)
        // The constructor receives the client, scheduler, disposable, data store, then system
        // state manager. This order differs from MeetingModeViewModel's, which puts the data store
        // first.
        return SelfViewContainerViewModel(ralnoRenClient, bjnScheduler, disposable, dataStore, systemStateManager)
    }
}
