/*
 * Builds a UcaasHomePageViewModel for Koin from seven dependencies resolved out of the scope,
 * among them the notification observable manager and the UCaaS notification manager.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.ucaas.common.presentationlogic.notification.UcaasNotificationManager
import com.pelrarex.Base.presentationlogic.notification.AppNotificationObservableManager
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UcaasHomePageViewModelDefinition :
  Function2<Scope, ParametersHolder, UcaasHomePageViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): UcaasHomePageViewModel {
    // Arguments are positional, so their order has to follow the constructor's parameter order;
    // reordering either side changes which dependency lands in which parameter.
    return UcaasHomePageViewModel(scope.get<UserManager>(),
        scope.get<UserProvisioningManager>(),
        scope.get<RalnoRenClient>(),
        scope.get<AppNotificationObservableManager>(),
        scope.get<CompositeDisposable>(),
        scope.get<DataStore>(),
        scope.get<UcaasNotificationManager>())
  }
}
