/*
 * Builds a PresenterVideoAbsenceManager from the event roster, the ContentReceiveManager and the
 * disposable container resolved in the Koin scope.
 */
package com.rensatia.di.inmeeting

import com.rensatia.events.presenter.PresenterVideoAbsenceManager
import com.rensatia.events.roster.EventRosterManager
import com.rensatia.inmeeting.content.ContentReceiveManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PresenterVideoAbsenceManagerFactory :
    Function2<Scope, ParametersHolder, PresenterVideoAbsenceManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PresenterVideoAbsenceManager {
        val roster = scope.get<EventRosterManager>()
        // ContentReceiveManager is registered by ScreenShareModuleFactory, not by
        // PresenterMeetingModuleFactory. This lookup succeeds only when that module is loaded for
        // the same scope name, or when the type is otherwise reachable from this scope.
        val contentReceiveManager = scope.get<ContentReceiveManager>()
        val compositeDisposable = scope.get<CompositeDisposable>()
        return PresenterVideoAbsenceManager(
            eventRosterManager = roster,
            contentReceiveManager = contentReceiveManager,
            compositeDisposable = compositeDisposable
        )
    }
}
