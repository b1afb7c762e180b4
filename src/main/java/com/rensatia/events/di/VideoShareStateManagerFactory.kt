package com.rensatia.events.di

import com.rensatia.events.inevent.EventSession
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.socket.model.EventVideoStreamDetail
import com.rensatia.events.streammanager.VideoShareStateManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes the stream detail from the event's session rather than the parameters; an event without
 * video share starts from an empty detail (Closed).
 */
class VideoShareStateManagerFactory : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any = with(scope) {
        VideoShareStateManager(
            get<EventSession>().eventVideoStreamDetail ?: EventVideoStreamDetail(),
            get<EventWebSocketManager>(),
            get<BjnScheduler>(),
            get<CompositeDisposable>()
        )
    }
}
