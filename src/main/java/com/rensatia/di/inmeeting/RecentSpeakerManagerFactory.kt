/*
 * Builds a RecentSpeakerManager from the scope's DominantSpeakerManager, RosterManager,
 * BjnScheduler and CompositeDisposable; SequinAudioAndVideoParticipantManagerFactory in turn asks
 * the scope for a RecentSpeakerManager.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.livemeeting.DominantSpeakerManager
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.media.sequin.RecentSpeakerManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scoped Koin definition that builds a [RecentSpeakerManager] from the scope's dependencies.
 */
class RecentSpeakerManagerFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Parameters in holder are ignored.
     */
    override fun invoke(scoped: Scope, holder: ParametersHolder): Any {

        // Each call constructs a fresh manager; which instances it receives depends on how the
        // scope defines them.
        return RecentSpeakerManager(
            scoped.get<DominantSpeakerManager>(),
            scoped.get<RosterManager>(),
            scoped.get<BjnScheduler>(),
            scoped.get<CompositeDisposable>()
        )
    }
}
