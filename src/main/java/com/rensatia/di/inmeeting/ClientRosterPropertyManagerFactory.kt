/*
 * Builds a ClientRosterPropertyManager for a Koin scope. It resolves eight collaborators from that
 * scope and passes them to the constructor by position.
 */
package com.rensatia.di.inmeeting

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.chat.PrivateChatManager
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.roster.crp.ClientRosterPropertyManager
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.network.manager.MeetingApiManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The class implements the plain function type that matches Koin's Scope-receiver definition
 * lambda, so an instance can serve as that builder.
 */
class ClientRosterPropertyManagerFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Each get throws if neither the scope nor its linked scopes holds a definition for that
        // type, so every dependency must be registered before this runs.
        return ClientRosterPropertyManager(
            scope.get<RosterManager>(),
            scope.get<WebSocketManager>(),
            scope.get<MeetingApiManager>(),
            scope.get<PrivateChatManager>(),
            scope.get<BjnScheduler>(),
            scope.get<RalnoRenContext>(),
            scope.get<MeetingSession>(),
            scope.get<CompositeDisposable>()
        )
    }
}
