/*
 * Wires a MeetingModeViewModel from four Koin-scope dependencies: a DataStore, the client, a
 * BjnScheduler and a CompositeDisposable, passed in that order. A new view model is returned on
 * each call, and parameters are ignored.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.meeting.media.MeetingModeViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MeetingModeViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val dataStore: DataStore = scope.get(DataStore::class)
        val ralnoRenClient: RalnoRenClient = scope.get(RalnoRenClient::class)
        // Lookups run top to bottom. If one throws, the earlier ones have already resolved, but no
        // view model is created.
        val bjnScheduler: BjnScheduler = scope.get(BjnScheduler::class)
        val compositeDisposable : CompositeDisposable = scope.get(CompositeDisposable::class)
        return MeetingModeViewModel(dataStore, ralnoRenClient, bjnScheduler, compositeDisposable)
    }
}
