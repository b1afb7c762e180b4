/*
 * Wires PermissionFTUXViewModel to the permission manager, user provisioning manager, data store
 * and RalnoRenContext resolved from the Koin scope. Unlike every other factory in this package, it
 * passes no CompositeDisposable.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenContext
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.pelrarex.Base.presentationlogic.ftux.PermissionFTUXViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PermissionFTUXViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
    val permissionManager = scope.get<PermissionManager>()
    val userProvisioningManager = scope.get<UserProvisioningManager>()
    val dataStore = scope.get<DataStore>()
    // Koin throws here if no RalnoRenContext definition is reachable from this scope.
    val ctx = scope.get<RalnoRenContext>()
    return PermissionFTUXViewModel(permissionManager, userProvisioningManager, dataStore, ctx)
  }
}
