/*
 * Builds a PresenterServerLayoutManager from four dependencies resolved in the Koin scope and
 * passed by name to its constructor. PresenterMeetingModuleFactory registers it as scoped
 * alongside the other presenter managers.
 */
package com.rensatia.di.inmeeting

import com.rensatia.events.presenter.PresenterServerLayoutManager
import com.rensatia.events.roster.EventRosterManager
import com.rensatia.network.manager.CommonMeetingApiManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PresenterServerLayoutManagerFactory :
    Function2<Scope, ParametersHolder, PresenterServerLayoutManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PresenterServerLayoutManager {
        val roster = scope.get<EventRosterManager>()
        // The scope is asked for CommonMeetingApiManager here, whereas the mute manager's factory
        // asks for PresenterApiManager.
        val presenterApiManager = scope.get<CommonMeetingApiManager>()
        val scheduler = scope.get<BjnScheduler>()
        val compositeDisposable = scope.get<CompositeDisposable>()

        return PresenterServerLayoutManager(
            eventRosterManager = roster,
            commonMeetingApiManager = presenterApiManager,
            bjnScheduler = scheduler,
            compositeDisposable = compositeDisposable
        )
    }
}
