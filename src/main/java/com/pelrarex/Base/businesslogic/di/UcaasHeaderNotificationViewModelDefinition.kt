/*
 * Creates a UcaasHeaderNotificationViewModel from six scope lookups, two of which are separate
 * CompositeDisposable requests feeding the compositeDisposable and meetingViewDisposable
 * parameters.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar.UcaasHeaderNotificationViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UcaasHeaderNotificationViewModelDefinition :
  Function2<Scope, ParametersHolder, UcaasHeaderNotificationViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): UcaasHeaderNotificationViewModel {
    // Each disposable comes from its own get call, so whether the two parameters receive distinct
    // containers or one shared instance depends on how CompositeDisposable is defined in Koin, as
    // a factory or as a single.
    return UcaasHeaderNotificationViewModel(ralnoRenClient = scope.get<RalnoRenClient>(),
        userManager = scope.get<UserManager>(),
        dataStore = scope.get<DataStore>(),
        userProvisioningManager = scope.get<UserProvisioningManager>(),
        compositeDisposable = scope.get<CompositeDisposable>(),
        meetingViewDisposable = scope.get<CompositeDisposable>())
  }
}
