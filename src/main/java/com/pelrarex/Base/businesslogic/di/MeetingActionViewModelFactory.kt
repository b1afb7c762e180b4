/*
 * Produces a MeetingActionViewModel wired with the client, the data store, the system state
 * manager and a CompositeDisposable, each looked up by type in the supplied Koin scope. Its
 * Function2 shape lets an instance stand where Koin expects a definition.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.portalsdk.systemstate.SystemStateManager
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MeetingActionViewModelFactory : Function2<Scope, ParametersHolder, MeetingActionViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): MeetingActionViewModel{
        val ralnoRenClient = scope.get<RalnoRenClient>()
        val dataStore = scope.get<DataStore>()
        // Among these factories, only this one asks for a SystemStateManager, so that type must be
        // defined in the scope used for this view model.
        val systemStateManager = scope.get<SystemStateManager>()
        val disposableComposite = scope.get<CompositeDisposable>()
        return MeetingActionViewModel(ralnoRenClient,dataStore,systemStateManager, disposableComposite)
    }
}
