/*
 * Builds a JwtInMeetingTokenManager for a Koin scope from the MeetingSession, RalnoRenContext,
 * JwtApiManager, BjnScheduler and CompositeDisposable found in that scope.
 */
package com.rensatia.di.inmeeting

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.telehealth.jwt.api.JwtApiManager
import com.rensatia.inmeeting.token.JwtInMeetingTokenManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class JwtInMeetingTokenManagerFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // If any of these five types has no definition, the matching get throws, so the manager is
        // never built with only part of its dependencies.
        return JwtInMeetingTokenManager(
            scope.get<MeetingSession>(),
            scope.get<RalnoRenContext>(),
            scope.get<JwtApiManager>(),
            scope.get<BjnScheduler>(),
            scope.get<CompositeDisposable>(),
        )
    }
}
