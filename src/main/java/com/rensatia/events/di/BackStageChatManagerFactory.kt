/*
 * Builds a BackStageChatManager on each call by resolving all eight of its collaborators from the
 * given Koin scope. The class has the (Scope, ParametersHolder) -> Any shape of a Koin definition,
 * so callers receive the manager typed only as Any.
 */
package com.rensatia.events.di

import com.rensatia.events.chat.BackStageChatManager
import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.network.manager.InEventApiManager
import com.rensatia.events.roster.EventRosterManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.notification.BJNotificationManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BackStageChatManagerFactory : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any = with(scope) {
        // Arguments are positional, so this order must follow the constructor's; if the scope
        // cannot resolve any one of these types, get throws and no manager is built.
        BackStageChatManager(
            get<EventWebSocketManager>(),
            get<EventSession>(),
            get<InEventApiManager>(),
            get<BjnScheduler>(),
            get<CompositeDisposable>(),
            get<EventRosterManager>(),
            get<BJNotificationManager>(),
            get<EventInstanceManager>()
        )
    }
}
