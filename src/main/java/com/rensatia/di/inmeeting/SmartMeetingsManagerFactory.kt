/*
 * Creates a SmartMeetingsManager for Koin from the smart-meeting API manager, the
 * SMJwtTokenManager, the recording manager, the meeting session, a scheduler and a
 * CompositeDisposable, each taken from the scope passed in. The factory has no fields, so one
 * instance can be invoked repeatedly.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.livemeeting.RecordingManager
import com.rensatia.inmeeting.smartmeetings.SmartMeetingsManager
import com.rensatia.inmeeting.smartmeetings.jwt.SMJwtTokenManager
import com.rensatia.network.manager.SmartMeetingApiManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SmartMeetingsManagerFactory() : Function2<Scope, ParametersHolder, Any> {
    /**
     * Argument lookups run top to bottom, and runtime parameters are never used.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any =
        SmartMeetingsManager(
            smartMeetingApiManager = scope.get<SmartMeetingApiManager>(),
            scheduler = scope.get<BjnScheduler>(),
            meetingSession = scope.get<MeetingSession>(),
            jwtTokenManager = scope.get<SMJwtTokenManager>(),
            recordingManager = scope.get<RecordingManager>(),
            disposable = scope.get<CompositeDisposable>(),
        )
}
