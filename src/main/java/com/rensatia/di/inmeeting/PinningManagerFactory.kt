/*
 * Builds a PinningManager for Koin from the roster, live meeting, session and meeting API
 * managers, plus a scheduler and a CompositeDisposable, all looked up in the scope given to
 * invoke. Each call makes a new instance, and the factory itself holds no state.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.livemeeting.LiveMeetingManager
import com.rensatia.inmeeting.livemeeting.PinningManager
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.network.manager.MeetingApiManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PinningManagerFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Lookups run in the written order and stop at the first type the scope cannot resolve.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any =
        PinningManager(
            rosterManager = scope.get<RosterManager>(),
            liveMeetingManager = scope.get<LiveMeetingManager>(),
            meetingSession = scope.get<MeetingSession>(),
            meetingApiManager = scope.get<MeetingApiManager>(),
            scheduler = scope.get<BjnScheduler>(),
            disposable = scope.get<CompositeDisposable>(),
        )
}
