/*
 * Builds an EventPresenterBannerViewModel for Koin with the client and one inferred dependency
 * from the scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.banners.EventPresenterBannerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventPresenterBannerViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // Dependencies are looked up on each call, so invoking this definition again constructs a
        // new view model.
        return EventPresenterBannerViewModel(scope.get<RalnoRenClient>(), scope.get())
    }
}
