/*
 * Creates an InAppWidgetContainerViewModel from five dependencies looked up in the Koin scope
 * given to invoke: the client, the container manager, the data store, the user manager and a
 * disposable container, each passed by named argument.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingContainerManager
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.InAppWidgetContainerViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InAppWidgetContainerViewModelDefinition :
  Function2<Scope, ParametersHolder, InAppWidgetContainerViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): InAppWidgetContainerViewModel {
    // Koin's get throws if any of these types has no definition reachable from the scope, so the
    // view model is built only when all five resolve.
    return InAppWidgetContainerViewModel(bjnClient = scope.get<RalnoRenClient>(),
        meetingContainerManager = scope.get<MeetingContainerManager>(),
        dataStore = scope.get<DataStore>(),
        userManager = scope.get<UserManager>(),
        compositeDisposable = scope.get<CompositeDisposable>())
  }
}
