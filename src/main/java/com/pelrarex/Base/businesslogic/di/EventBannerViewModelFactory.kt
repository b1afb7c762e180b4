/*
 * Builds an EventBannerViewModel by resolving each of its constructor arguments from the Koin
 * scope passed to invoke.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.event.banners.EventBannerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventBannerViewModelFactory : (Scope, ParametersHolder) -> EventBannerViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): EventBannerViewModel {
        val client = scope.get<RalnoRenClient>()
        // The last get() has no type argument, so Kotlin infers its type from the constructor's
        // third parameter.
        return EventBannerViewModel(
            client,
            scope.get<BjnScheduler>(),
            scope.get()
        )
    }
}
