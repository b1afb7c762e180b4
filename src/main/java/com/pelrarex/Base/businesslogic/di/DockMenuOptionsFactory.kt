/*
 * Builds the dock menu options handler, taking the client, user manager, data store, provisioning
 * manager and UI events manager from the Koin scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.DockMenuOptionsUiHandler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only the CompositeDisposable comes from the caller's parameters; leaving it out makes resolution
 * fail.
 */
internal fun createDockMenuOptionsUiHandler(
    scope: Scope,
    params: ParametersHolder
): DockMenuOptionsUiHandler {
    return DockMenuOptionsUiHandler(
        ralnoRenClient = scope.get<RalnoRenClient>(),
        userManager = scope.get<UserManager>(),
        compositeDisposables = params.get<CompositeDisposable>(),
        dataStore = scope.get<DataStore>(),
        userProvisioningManager = scope.get<UserProvisioningManager>(),
        eventsManager = scope.get<ModuleUIEventsManager>()
    )
}
