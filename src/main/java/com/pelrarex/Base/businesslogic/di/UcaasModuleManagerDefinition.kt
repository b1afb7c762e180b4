/*
 * Builds a UcaasModuleManager from nine dependencies resolved by type from the Koin scope and
 * passed positionally to its constructor. It needs a BjnScheduler and a CompositeDisposable as
 * well as a BjnDispatcher and a CoroutineScope, so the scope must provide every one of these
 * bindings or the lookup throws. Each call of invoke resolves all nine again, so how often the
 * manager is rebuilt depends on how this definition is registered.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.coroutineextension.BjnDispatcher
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.notification.FirebaseNotificationManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.businesslogic.ucaas.UcaasModuleManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UcaasModuleManagerDefinition : (Scope, ParametersHolder) -> UcaasModuleManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UcaasModuleManager {
        // UserManager and UserProvisioningManager also have definitions in this package. None of
        // those asks for UcaasModuleManager, so resolution never loops back here, and adding such
        // a dependency would create a cycle.
        val userManager: UserManager = scope.get()
        val bjnScheduler = scope.get<BjnScheduler>()
        val bjnDispatcher = scope.get<BjnDispatcher>()
        val coroutineScope = scope.get<CoroutineScope>()
        val clusterManager = scope.get<BjnClusterManager>()
        val userProvisioningManager = scope.get<UserProvisioningManager>()
        val moduleUIEventsManager = scope.get<ModuleUIEventsManager>()
        val firebaseNotificationManager = scope.get<FirebaseNotificationManager>()
        val compositeDisposable = scope.get<CompositeDisposable>()
        // All nine are passed positionally, so this order must match the constructor's parameter
        // order.
        return UcaasModuleManager(
            userManager,
            bjnScheduler,
            bjnDispatcher,
            coroutineScope,
            clusterManager,
            userProvisioningManager,
            moduleUIEventsManager,
            firebaseNotificationManager,
            compositeDisposable
        )
    }
}
