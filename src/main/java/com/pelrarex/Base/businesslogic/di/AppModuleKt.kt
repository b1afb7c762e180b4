/*
 * Gathers the Koin modules the application loads, builds a data-store module for a given internal
 * files path, and gives a hook that resolves UcaasModuleManager from a started Koin instance.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.di.networkModule
import com.ralnoren.ucaas.calling.di.callingModules
import com.ralnoren.ucaas.calling_core.di.getCallingCoreModules
import com.ralnoren.ucaas.calling_core.di.getTempAppScopeModule
import com.ralnoren.ucaas.common.bussinesslogic.di.getCommonUcassModules
import com.ralnoren.ucaas.messaging.bussinesslogic.di.messagingViewModelModule
import com.pelrarex.Base.businesslogic.ucaas.UcaasModuleManager
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.dsl.module

const val GLOBAL_GESTURE_MANAGER = "GlobalGestureManager"

/**
 * Resolves the manager from the given container, so it works only after the modules declaring
 * UcaasModuleManager are loaded.
 */
val initApplicationClasses: (Koin) -> UcaasModuleManager = { koin -> koin.get() }

val dataStoreModule: (String) -> Module = { internalFilesPath: String ->
    module { declareDataStore(internalFilesPath) }
}

/**
 * As a getter, each read builds a new list and calls the get functions again; the fixed modules
 * come first, then the common, calling-core and calling lists.
 */
val applicationModules: List<Module>
    get() = listOf(
        appModule,
        navigatorModule,
        viewModelModule,
        eventViewModelModule,
        networkModule,
        eventNetworkModule,
        getTempAppScopeModule(),
        messagingViewModelModule
    ) + getCommonUcassModules() + getCallingCoreModules() + callingModules
