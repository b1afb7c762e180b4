/*
 * Builds an EventSelfViewContainerViewModel for Koin from five scope bindings: login and system
 * state managers alongside the client, data store and disposable.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.portalsdk.systemstate.SystemStateManager
import com.pelrarex.Base.presentationlogic.event.selfviewcontainer.EventSelfViewContainerViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventSelfViewContainerViewModelDefinition :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // Each get names its type explicitly, so all five types must be resolvable from the scope.
        // The parameters holder contributes nothing.
        return EventSelfViewContainerViewModel(
            scope.get<RalnoRenClient>(),
            scope.get<CompositeDisposable>(),
            scope.get<DataStore>(),
            scope.get<UserManager>(),
            scope.get<SystemStateManager>()
        )
    }
}
