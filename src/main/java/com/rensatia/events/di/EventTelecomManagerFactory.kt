/*
 * Builds an EventTelecomManager for Koin from an Android Context, EventStateManager,
 * TelecomConnection and CompositeDisposable resolved in the calling scope.
 */
package com.rensatia.events.di

import android.content.Context
import com.rensatia.events.inevent.EventStateManager
import com.rensatia.events.telecom.EventTelecomManager
import com.rensatia.inmeeting.telecom.TelecomConnection
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventTelecomManagerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // Arguments are positional and must follow the constructor's parameter order; the
        // TelecomConnection is looked up in the scope here, not created.
        return EventTelecomManager(
            scope.get(Context::class),
            scope.get(EventStateManager::class),
            scope.get(TelecomConnection::class),
            scope.get(CompositeDisposable::class)
        )
    }
}
