/*
 * Builds a StreamDetailsManager from the video view manager, roster manager, dominant speaker
 * manager, scheduler and disposable container that the Koin scope resolves. SequinModuleFactory
 * registers it as scoped, so it exists only in scopes created under that module's scope name and
 * is built lazily on first request.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.livemeeting.DominantSpeakerManager
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.media.sequin.streams.StreamDetailsManager
import com.rensatia.media.videorender.VideoViewManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class StreamDetailsManagerFactory : Function2<Scope, ParametersHolder, StreamDetailsManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StreamDetailsManager {
        val videoViewManager = scope.get<VideoViewManager>()
        val rosterManager = scope.get<RosterManager>()
        // All five lookups run before construction, so a missing type fails before any manager is
        // created.
        val dominantSpeakerManager = scope.get<DominantSpeakerManager>()
        val scheduler = scope.get<BjnScheduler>()
        val compositeDisposable = scope.get<CompositeDisposable>()
        return StreamDetailsManager(
            videoViewManager = videoViewManager,
            rosterManager = rosterManager,
            dominantSpeakerManager = dominantSpeakerManager,
            bjnScheduler = scheduler,
            compositeDisposable = compositeDisposable
        )
    }
}
