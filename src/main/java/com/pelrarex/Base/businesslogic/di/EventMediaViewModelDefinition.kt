/*
 * Builds an EventMediaViewModel for Koin from four scope bindings: the client, a scheduler, a time
 * tracker and a composite disposable.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.analytics.util.TimeTrackerUtil
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.event.media.EventMediaViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventMediaViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // Arguments are resolved in constructor order. If any of the four types has no binding,
        // resolution fails before the view model exists.
        return EventMediaViewModel(
            scope.get<RalnoRenClient>(),
            scope.get<BjnScheduler>(),
            scope.get<TimeTrackerUtil>(),
            scope.get<CompositeDisposable>(),
        )
    }
}
