/*
 * Constructs a LoginViewModel from six scope-resolved dependencies: the user, cluster and module
 * managers, the data store, a disposable container and the RalnoRenClient.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.businesslogic.ucaas.UcaasModuleManager
import com.pelrarex.Base.presentationlogic.login.LoginViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoginViewModelDefinition : Function2<Scope, ParametersHolder, LoginViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LoginViewModel {
    // Named arguments let this list run in a different order from the constructor's, but Kotlin
    // still evaluates the get calls top to bottom, so the UserManager is resolved first and the
    // client last.
    return LoginViewModel(
      userManager = scope.get<UserManager>(),
      bjnClusterManager = scope.get<BjnClusterManager>(),
      dataStore = scope.get<DataStore>(),
      ucaasModuleManager = scope.get<UcaasModuleManager>(),
      compositeDisposable = scope.get<CompositeDisposable>(),
      bjnClient = scope.get<RalnoRenClient>(),
    )
  }
}
