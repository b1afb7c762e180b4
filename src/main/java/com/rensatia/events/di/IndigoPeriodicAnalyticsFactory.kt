/*
 * Builds an IndigoPeriodicAnalytics for Koin from eight dependencies in the calling scope: the
 * people, content and video-share stream managers, an IndigoAnalytics, state and instance
 * managers, a scheduler and a CompositeDisposable.
 */
package com.rensatia.events.di

import com.rensatia.events.analytics.IndigoAnalytics
import com.rensatia.events.analytics.IndigoPeriodicAnalytics
import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.inevent.EventStateManager
import com.rensatia.events.streammanager.ContentStreamManager
import com.rensatia.events.streammanager.PeopleStreamManager
import com.rensatia.events.streammanager.VideoShareStreamManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IndigoPeriodicAnalyticsFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // The IndigoAnalytics passed here is resolved from the scope rather than built, so it is
        // whatever that scope's IndigoAnalytics definition yields; argument order must match the
        // constructor.
        return IndigoPeriodicAnalytics(
            scope.get(PeopleStreamManager::class),
            scope.get(ContentStreamManager::class),
            scope.get(VideoShareStreamManager::class),
            scope.get(IndigoAnalytics::class),
            scope.get(EventStateManager::class),
            scope.get(EventInstanceManager::class),
            scope.get(BjnScheduler::class),
            scope.get(CompositeDisposable::class)
        )
    }
}
