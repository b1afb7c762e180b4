/*
 * Creates a PresenterRecordingStateManager from the EventSession, EventWebSocketManager,
 * disposable container and scheduler found in the Koin scope it is called with.
 * PresenterMeetingModuleFactory registers it as scoped, so Koin calls it at most once per scope
 * instance, on first request, and reuses the result until that scope closes.
 */
package com.rensatia.di.inmeeting

import com.rensatia.events.inevent.EventSession
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.inmeeting.livemeeting.PresenterRecordingStateManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PresenterRecordingStateManagerFactory :
    Function2<Scope, ParametersHolder, PresenterRecordingStateManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PresenterRecordingStateManager {
        val session = scope.get<EventSession>()
        val webSocketManager = scope.get<EventWebSocketManager>()
        val compositeDisposable = scope.get<CompositeDisposable>()
        val scheduler = scope.get<BjnScheduler>()

        return PresenterRecordingStateManager(
            eventSession = session,
            eventWebSocketManager = webSocketManager,
            compositeDisposable = compositeDisposable,
            bjnScheduler = scheduler
        )
    }
}
