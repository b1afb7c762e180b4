/*
 * Builds the bottom navigation handler for the UCaaS home page from objects the caller passes as
 * Koin parameters and definitions taken from the scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageFragment
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.pelrarex.Base.databinding.UcaasHomePageBinding
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageViewModel
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.BottomNavigationMenuItemUIHandler
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.DockMenuOptionsUiHandler
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.DockNavigator
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The caller must pass a weak reference to the home page fragment, a CompositeDisposable, the home
 * page binding, its view model, a DockMenuOptionsUiHandler and a DockNavigator, each looked up by
 * type; if one is missing, resolution fails.
 */
internal fun createBottomNavigationMenuItemUIHandler(
    scope: Scope,
    params: ParametersHolder
): BottomNavigationMenuItemUIHandler {
    // The weak reference keeps the handler from holding the fragment strongly, while the UI events
    // manager and Android context come from the scope, so the caller does not supply them.
    return BottomNavigationMenuItemUIHandler(
        fragmentReference = params.get<WeakReference<UcaasHomePageFragment>>(),
        compositeDisposable = params.get<CompositeDisposable>(),
        ucaasHomePageBinding = params.get<UcaasHomePageBinding>(),
        ucaasHomePageViewModel = params.get<UcaasHomePageViewModel>(),
        dockMenuOptionsUiHandler = params.get<DockMenuOptionsUiHandler>(),
        dockNavigator = params.get<DockNavigator>(),
        moduleUIEventsManager = scope.get<ModuleUIEventsManager>(),
        context = scope.androidContext()
    )
}
