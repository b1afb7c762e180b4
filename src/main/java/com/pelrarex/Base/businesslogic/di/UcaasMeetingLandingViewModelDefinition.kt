/*
 * Creates a UcaasMeetingLandingViewModel from the RalnoRenClient, the user and provisioning
 * managers, a CompositeDisposable and a ModuleUIEventsManager, each resolved from the Koin scope
 * given to invoke.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.UcaasMeetingLandingViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UcaasMeetingLandingViewModelDefinition :
  Function2<Scope, ParametersHolder, UcaasMeetingLandingViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): UcaasMeetingLandingViewModel {
    // The CompositeDisposable goes to a parameter named disposable rather than
    // compositeDisposable; if any of these five types lacks a Koin definition, get throws and no
    // view model is built.
    return UcaasMeetingLandingViewModel(ralnoRenClient = scope.get<RalnoRenClient>(),
        userProvisioningManager = scope.get<UserProvisioningManager>(),
        userManager = scope.get<UserManager>(),
        disposable = scope.get<CompositeDisposable>(),
        moduleUIEventsManager = scope.get<ModuleUIEventsManager>())
  }
}
