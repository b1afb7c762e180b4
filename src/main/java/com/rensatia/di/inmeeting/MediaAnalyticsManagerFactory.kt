/*
 * Creates a MediaAnalyticsManager for Koin from five dependencies resolved in the scope: features,
 * media provider, analytics manager, scheduler and a CompositeDisposable. Like the other factories
 * here, it is a stateless Function2 over scope and parameters.
 */
package com.rensatia.di.inmeeting

import com.rensatia.analytics.AnalyticsManager
import com.rensatia.inmeeting.fiberanalytics.MediaAnalyticsManager
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.media.MediaProvider
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MediaAnalyticsManagerFactory() : Function2<Scope, ParametersHolder, Any> {

    /**
     * ParametersHolder is unused. The result is typed Any, so whatever registers this function
     * must supply the concrete type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        MediaAnalyticsManager(
            meetingFeatures = scope.get<MeetingFeatures>(),
            mediaProvider = scope.get<MediaProvider>(),
            analyticsManager = scope.get<AnalyticsManager>(),
            scheduler = scope.get<BjnScheduler>(),
            disposable = scope.get<CompositeDisposable>(),
        )
}
