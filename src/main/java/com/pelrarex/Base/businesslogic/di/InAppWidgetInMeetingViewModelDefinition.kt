/*
 * Builds an InAppWidgetInMeetingViewModel for Koin from four scope lookups, wired like the
 * container view model but without a MeetingContainerManager.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.InAppWidgetInMeetingViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InAppWidgetInMeetingViewModelDefinition :
  Function2<Scope, ParametersHolder, InAppWidgetInMeetingViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): InAppWidgetInMeetingViewModel {
    // The RalnoRenClient instance goes to the parameter named bjnClient; because arguments are
    // named, their order here need not follow the constructor's.
    return InAppWidgetInMeetingViewModel(bjnClient = scope.get<RalnoRenClient>(),
        dataStore = scope.get<DataStore>(),
        userManager = scope.get<UserManager>(),
        compositeDisposable = scope.get<CompositeDisposable>())
  }
}
