/*
 * Builds an EventWatermarkManager for Koin from the InEventApiManager, EventSession and
 * CompositeDisposable held by the calling scope.
 */
package com.rensatia.events.di

import com.rensatia.events.inevent.EventSession
import com.rensatia.events.inevent.watermark.EventWatermarkManager
import com.rensatia.events.network.manager.InEventApiManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventWatermarkManagerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // Each dependency is fetched with scope.get, which throws when the scope has no matching
        // definition, so this factory fails unless all three are registered.
        return EventWatermarkManager(
            scope.get(InEventApiManager::class),
            scope.get(EventSession::class),
            scope.get(CompositeDisposable::class)
        )
    }
}
