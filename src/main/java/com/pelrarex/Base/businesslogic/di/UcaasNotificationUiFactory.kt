/*
 * Builds the notification UI handler for the UCaaS home page, combining home page objects the
 * caller supplies with the header notification navigator and notification manager from the Koin
 * scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageFragment
import com.ralnoren.ucaas.common.presentationlogic.notification.UcaasNotificationManager
import com.pelrarex.Base.databinding.UcaasHomePageBinding
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageViewModel
import com.pelrarex.Base.presentationlogic.ucaas.homepage.notification.UcaasNotificationUiHandler
import com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar.UcaasHeaderNotificationNavigator
import java.lang.ref.WeakReference
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The caller must pass a weak reference to the home page fragment, the home page binding and its
 * view model, each found by type; the weak reference keeps the handler from holding the fragment
 * strongly.
 */
internal fun createUcaasNotificationUiHandler(
    scope: Scope,
    params: ParametersHolder
): UcaasNotificationUiHandler {
    return UcaasNotificationUiHandler(
        fragmentReference = params.get<WeakReference<UcaasHomePageFragment>>(),
        ucaasHomePageViewModel = params.get<UcaasHomePageViewModel>(),
        ucaasHeaderNotificationNavigator = scope.get<UcaasHeaderNotificationNavigator>(),
        ucaasHomePageBinding = params.get<UcaasHomePageBinding>(),
        ucaasNotificationManager = scope.get<UcaasNotificationManager>()
    )
}
