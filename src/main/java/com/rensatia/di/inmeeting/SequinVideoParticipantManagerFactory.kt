/*
 * Builds a SequinVideoParticipantManager from the scope's VideoViewManager, StreamDetailsManager,
 * BjnScheduler and CompositeDisposable; SequinAudioAndVideoParticipantManagerFactory requests this
 * type from the scope.
 */
package com.rensatia.di.inmeeting

import com.rensatia.media.sequin.SequinVideoParticipantManager
import com.rensatia.media.sequin.streams.StreamDetailsManager
import com.rensatia.media.videorender.VideoViewManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scoped Koin definition that builds a [SequinVideoParticipantManager] from the scope's dependencies.
 */
class SequinVideoParticipantManagerFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Holder is ignored, so no runtime parameters are used.
     */
    override fun invoke(scoped: Scope, holder: ParametersHolder): Any {

        // Creates a new manager on each call; any unresolved type makes get throw.
        return SequinVideoParticipantManager(
            scoped.get<VideoViewManager>(),
            scoped.get<StreamDetailsManager>(),
            scoped.get<BjnScheduler>(),
            scoped.get<CompositeDisposable>()
        )
    }
}
