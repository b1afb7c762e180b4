/*
 * Builds a ParticipantLayoutOrderingManager for a Koin scope. It combines the MeetingSession with
 * SequinAudioAndVideoParticipantManager and ClientControlledLayoutOrderingManager, plus a
 * BjnScheduler and CompositeDisposable.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.media.ParticipantLayoutOrderingManager
import com.rensatia.media.cclo.ClientControlledLayoutOrderingManager
import com.rensatia.media.sequin.SequinAudioAndVideoParticipantManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ParticipantLayoutOrderingManagerFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Both layout-related managers must already be resolvable in this scope. Otherwise the
        // first failing get throws before the constructor is reached.
        return ParticipantLayoutOrderingManager(
            scope.get<MeetingSession>(),
            scope.get<SequinAudioAndVideoParticipantManager>(),
            scope.get<ClientControlledLayoutOrderingManager>(),
            scope.get<BjnScheduler>(),
            scope.get<CompositeDisposable>()
        )
    }
}
