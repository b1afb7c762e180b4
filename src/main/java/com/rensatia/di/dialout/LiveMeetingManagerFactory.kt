/*
 * Builds a LiveMeetingManager for a Koin scoped definition. Each of its six collaborators (socket
 * manager, session, utilities, API manager, scheduler and disposable container) is resolved by
 * type from the scope that invokes the factory. A missing definition makes that lookup throw.
 */
package com.rensatia.di.dialout

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.livemeeting.LiveMeetingManager
import com.rensatia.inmeeting.livemeeting.LiveMeetingUtilities
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.network.manager.MeetingApiManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LiveMeetingManagerFactory : Function2<Scope, ParametersHolder, LiveMeetingManager> {
    /**
     * Call parameters are never read, and the receiver name mirrors the Koin scoped lambda.
     */
    override operator fun invoke(
            `$this$scoped`: Scope,
            it: ParametersHolder
    ): LiveMeetingManager {
        val webSocketManager: WebSocketManager = `$this$scoped`.get()
        val meetingSession: MeetingSession = `$this$scoped`.get()
        val liveMeetingUtilities: LiveMeetingUtilities = `$this$scoped`.get()
        val meetingApiManager: MeetingApiManager = `$this$scoped`.get()
        val bjnScheduler: BjnScheduler = `$this$scoped`.get()
        // The disposable comes from the scope, so its lifetime follows however that scope
        // registers it.
        val compositeDisposable: CompositeDisposable = `$this$scoped`.get()
        return LiveMeetingManager(
                webSocketManager,
                meetingSession,
                liveMeetingUtilities,
                meetingApiManager,
                bjnScheduler,
                compositeDisposable
        )
    }
}
