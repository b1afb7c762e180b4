/*
 * Builds a VideoAbsenceManager for a Koin scope from the RosterManager, LiveMeetingManager,
 * ContentReceiveManager and CompositeDisposable it resolves there.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.VideoAbsenceManager
import com.rensatia.inmeeting.content.ContentReceiveManager
import com.rensatia.inmeeting.livemeeting.LiveMeetingManager
import com.rensatia.inmeeting.roster.RosterManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VideoAbsenceManagerFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // LiveMeetingManager is itself resolved from this scope, so its own definition and
        // dependencies must be available first.
        return VideoAbsenceManager(
            scope.get<RosterManager>(),
            scope.get<LiveMeetingManager>(),
            scope.get<ContentReceiveManager>(),
            scope.get<CompositeDisposable>()
        )
    }
}
