/*
 * Builds a SequinAudioAndVideoParticipantManager from ten scoped objects, including the
 * SequinVideoParticipantManager and RecentSpeakerManager types that other factories in this
 * package construct. If the scope binds those types to those factories, resolving this one also
 * builds them and their own dependencies, so everything they need must be reachable from the same
 * scope.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.layout.ServerLayoutManager
import com.rensatia.inmeeting.livemeeting.DominantSpeakerManager
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.wpm.WPMPresenterManager
import com.rensatia.media.cdl.ConstantPresenceLayoutManager
import com.rensatia.media.sequin.RecentSpeakerManager
import com.rensatia.media.sequin.SequinAudioAndVideoParticipantManager
import com.rensatia.media.sequin.SequinVideoParticipantManager
import com.rensatia.utils.AndroidDependencyManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scoped Koin definition that builds a [SequinAudioAndVideoParticipantManager] from the scope's dependencies.
 */
class SequinAudioAndVideoParticipantManagerFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Ignores holder; the result is typed Any.
     */
    override fun invoke(scoped: Scope, holder: ParametersHolder): Any {

        // The ten gets run left to right, so a missing later dependency throws only after the
        // earlier ones are already resolved.
        return SequinAudioAndVideoParticipantManager(
            scoped.get<ConstantPresenceLayoutManager>(),
            scoped.get<SequinVideoParticipantManager>(),
            scoped.get<DominantSpeakerManager>(),
            scoped.get<RecentSpeakerManager>(),
            scoped.get<RosterManager>(),
            scoped.get<ServerLayoutManager>(),
            scoped.get<BjnScheduler>(),
            scoped.get<AndroidDependencyManager>(),
            scoped.get<WPMPresenterManager>(),
            scoped.get<CompositeDisposable>()
        )
    }
}
