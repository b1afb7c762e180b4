/*
 * Builds a ChatManager for Koin by taking its six collaborators from the scope that the factory is
 * invoked with. The class has the shape of a Koin definition, a function of scope and parameters,
 * so it can be passed wherever such a lambda is expected.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.chat.ChatManager
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.notification.BJNotificationManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChatManagerFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Named arguments are evaluated in the order written, so the lookups run top to bottom. If any
     * type has no definition in the scope, Koin throws and no ChatManager is created. The
     * parameters holder is never read.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any =
        ChatManager(
            socketManager = scope.get<WebSocketManager>(),
            meetingSession = scope.get<MeetingSession>(),
            bjnScheduler = scope.get<BjnScheduler>(),
            compositeDisposable = scope.get<CompositeDisposable>(),
            meetingFeatures = scope.get<MeetingFeatures>(),
            bjNotificationManager = scope.get<BJNotificationManager>(),
        )
}
