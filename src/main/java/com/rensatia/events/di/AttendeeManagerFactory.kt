/*
 * Builds an AttendeeManager for Koin by resolving six collaborators from the calling scope, so it
 * can only run in a scope that defines every one of them.
 */
package com.rensatia.events.di

import com.rensatia.events.attendee.AttendeeManager
import com.rensatia.events.attendee.api.AttendeeApiManager
import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.socket.EventWebSocketManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AttendeeManagerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // Dependencies are passed positionally, so the order of these scope.get calls must match
        // the AttendeeManager constructor; the CompositeDisposable and BjnScheduler are whatever
        // instances the scope holds, not new ones.
        return AttendeeManager(
            scope.get(AttendeeApiManager::class),
            scope.get(EventWebSocketManager::class),
            scope.get(EventSession::class),
            scope.get(EventInstanceManager::class),
            scope.get(CompositeDisposable::class),
            scope.get(BjnScheduler::class)
        )
    }
}
