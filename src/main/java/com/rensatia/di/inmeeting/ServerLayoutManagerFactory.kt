/*
 * Builds a ServerLayoutManager for a Koin scope from nine resolved dependencies. They span both
 * meeting API managers, the call connection, layout overrides, notifications and join mode.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.CallConnectionManager
import com.rensatia.inmeeting.layout.ServerLayoutManager
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.join.JoinModeManager
import com.rensatia.media.individualstream.LayoutOverrideManager
import com.rensatia.network.manager.CommonMeetingApiManager
import com.rensatia.network.manager.MeetingApiManager
import com.rensatia.notification.BJNotificationManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The class matches Koin's definition lambda shape, so it can be supplied directly as the builder
 * for this type.
 */
class ServerLayoutManagerFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // LayoutOverrideManager sits between BjnScheduler and CompositeDisposable here, so the
        // argument order follows the constructor rather than any grouping by kind.
        return ServerLayoutManager(
            scope.get<MeetingApiManager>(),
            scope.get<CommonMeetingApiManager>(),
            scope.get<RosterManager>(),
            scope.get<CallConnectionManager>(),
            scope.get<BjnScheduler>(),
            scope.get<LayoutOverrideManager>(),
            scope.get<CompositeDisposable>(),
            scope.get<BJNotificationManager>(),
            scope.get<JoinModeManager>()
        )
    }
}
