/*
 * Builds a UserProvisioningManager from the UserApiManager, DataStore and Android Context bound in
 * the Koin scope. It sits at the bottom of this package's user chain, since the UserDataManager
 * and UcaasModuleManager definitions both depend on it.
 */
package com.pelrarex.Base.businesslogic.di

import android.content.Context

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.network.manager.UserApiManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UserProvisioningManagerDefinition : (Scope, ParametersHolder) -> UserProvisioningManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserProvisioningManager {
        val userApiManager: UserApiManager = scope.get()
        val dataStore = scope.get<DataStore>()
        val context = scope.get<Context>()
        return UserProvisioningManager(userApiManager, dataStore, context)
    }
}
