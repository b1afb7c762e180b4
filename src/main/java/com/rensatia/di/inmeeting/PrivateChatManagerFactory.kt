/*
 * Builds a PrivateChatManager for a Koin scope from seven dependencies in that scope, among them
 * MeetingFeatures and BJNotificationManager alongside the socket, roster and session objects.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.chat.PrivateChatManager
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.notification.BJNotificationManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PrivateChatManagerFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // BJNotificationManager is passed last, after the CompositeDisposable, to match the
        // constructor's positional order. Any of the seven gets throws if its type lacks a
        // definition.
        return PrivateChatManager(
            scope.get<WebSocketManager>(),
            scope.get<RosterManager>(),
            scope.get<MeetingSession>(),
            scope.get<MeetingFeatures>(),
            scope.get<BjnScheduler>(),
            scope.get<CompositeDisposable>(),
            scope.get<BJNotificationManager>()
        )
    }
}
