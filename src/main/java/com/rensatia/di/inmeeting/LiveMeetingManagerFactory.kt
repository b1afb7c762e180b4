/*
 * Builds a LiveMeetingManager for a Koin scope from six collaborators resolved in that scope,
 * including LiveMeetingUtilities alongside the WebSocketManager and MeetingApiManager.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.livemeeting.LiveMeetingManager
import com.rensatia.inmeeting.livemeeting.LiveMeetingUtilities
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.network.manager.MeetingApiManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LiveMeetingManagerFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Every invoke resolves the dependencies again and constructs a new object. Whether
        // callers share that object depends on how this definition is registered.
        return LiveMeetingManager(
            scope.get<WebSocketManager>(),
            scope.get<MeetingSession>(),
            scope.get<LiveMeetingUtilities>(),
            scope.get<MeetingApiManager>(),
            scope.get<BjnScheduler>(),
            scope.get<CompositeDisposable>(),
        )
    }
}
