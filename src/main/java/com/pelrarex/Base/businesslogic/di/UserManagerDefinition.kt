/*
 * Builds a UserManager from seven dependencies resolved by type from the Koin scope, including
 * user data, login providers, login error handling, the user API, storage, the RalnoRenClient and
 * a CompositeDisposable.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.ActiveLoginProviders
import com.ralnoren.core.businesslogic.login.LoginErrorHandler
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.network.manager.UserApiManager
import com.ralnoren.core.businesslogic.sync.UserDataManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UserManagerDefinition : (Scope, ParametersHolder) -> UserManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserManager {
        // If UserDataManager is bound through UserDataManagerDefinition, resolving it also builds
        // a UserProvisioningManager. Nothing in that chain asks for UserManager, and it has to
        // stay that way, because FreeTrialPromoManager and UcaasModuleManager both depend on
        // UserManager and a dependency back on it would create a resolution cycle.
        val userDataManager: UserDataManager = scope.get()
        val activeLoginProviders = scope.get<ActiveLoginProviders>()
        val userApiManager = scope.get<UserApiManager>()
        val loginErrorHandler = scope.get<LoginErrorHandler>()
        val compositeDisposable = scope.get<CompositeDisposable>()
        val dataStore = scope.get<DataStore>()
        val ralnoRenClient = scope.get<RalnoRenClient>()
        return UserManager(
            userDataManager,
            activeLoginProviders,
            userApiManager,
            loginErrorHandler,
            compositeDisposable,
            dataStore,
            ralnoRenClient
        )
    }
}
