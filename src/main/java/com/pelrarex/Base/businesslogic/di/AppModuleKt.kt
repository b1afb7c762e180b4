package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.di.networkModule
import com.ralnoren.ucaas.calling_core.di.tempAppScopeModule
import com.ralnoren.ucaas.common.bussinesslogic.di.commonUcassModules
import com.pelrarex.Base.businesslogic.ucaas.UcaasModuleManager
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.BottomNavigationMenuItemUIHandler
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.DockMenuOptionsUiHandler
import com.pelrarex.Base.presentationlogic.ucaas.homepage.notification.UcaasNotificationUiHandler
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier for the gesture manager; lookups must pass named(GLOBAL_GESTURE_MANAGER) or they won't
 * find it.
 */
const val GLOBAL_GESTURE_MANAGER = "GlobalGestureManager"

/**
 * Resolving the manager from the given container builds it with its dependencies and fails if no
 * definition is loaded.
 */
val initApplicationClasses: (Koin) -> UcaasModuleManager = { koin -> koin.get() }

/**
 * DataStore is not in applicationModules; it comes only from a module built here with the files
 * path.
 */
val dataStoreModule: (String) -> Module = { internalFilesPath: String ->
    module { declareDataStore(internalFilesPath) }
}

val appModule: Module = module {
    single { createSystemStateManager(this) }
    // A factory, so every lookup builds a new GestureManager.
    factory(named(GLOBAL_GESTURE_MANAGER)) { createGestureManager(this) }
    single { createJoinManager(this) }

    factory<BottomNavigationMenuItemUIHandler> { params -> createBottomNavigationMenuItemUIHandler(this, params) }
    factory<DockMenuOptionsUiHandler> { params -> createDockMenuOptionsUiHandler(this, params) }
    factory { createZoomAndPanHandler(this) }
    factory<UcaasNotificationUiHandler> { params -> createUcaasNotificationUiHandler(this, params) }
    factory { createMeetingMultitaskingBackNavigationUIUtil(this) }
    factory { createEmailChooserUtil() }
}

val applicationModules: List<Module>
    get() = listOf(
        appModule,
        navigatorModule,
        viewModelModule,
        eventViewModelModule,
        networkModule,
        eventNetworkModule,
        tempAppScopeModule
    ) + commonUcassModules
