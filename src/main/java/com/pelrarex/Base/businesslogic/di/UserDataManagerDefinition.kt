/*
 * Builds a UserDataManager from the UserApiManager, UserProvisioningManager and DataStore bound in
 * the Koin scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.network.manager.UserApiManager
import com.ralnoren.core.businesslogic.sync.UserDataManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UserDataManagerDefinition: (Scope, ParametersHolder) -> UserDataManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserDataManager {
        val userApiManager: UserApiManager = scope.get()
        // UserProvisioningManager is built from the same UserApiManager and DataStore types, so
        // both managers share one instance of each when those are bound as singletons.
        val userProvisioningManager = scope.get<UserProvisioningManager>()
        val userDataStore = scope.get<DataStore>()
        return UserDataManager(userApiManager, userProvisioningManager, userDataStore)
    }
}
