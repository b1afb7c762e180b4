/*
 * Builds a ModeratorChatManager on each call from seven dependencies resolved from the given Koin
 * scope. Unlike the back-stage factory, it takes no EventInstanceManager and passes the
 * notification manager before the roster manager.
 */
package com.rensatia.events.di

import com.rensatia.events.chat.ModeratorChatManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.network.manager.InEventApiManager
import com.rensatia.events.roster.EventRosterManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.notification.BJNotificationManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ModeratorChatManagerFactory : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any = with(scope) {
        // This order must stay aligned with the constructor; if the scope lacks any of these
        // types, get throws and construction is abandoned.
        ModeratorChatManager(
            get<EventWebSocketManager>(),
            get<EventSession>(),
            get<InEventApiManager>(),
            get<BjnScheduler>(),
            get<CompositeDisposable>(),
            get<BJNotificationManager>(),
            get<EventRosterManager>()
        )
    }
}
