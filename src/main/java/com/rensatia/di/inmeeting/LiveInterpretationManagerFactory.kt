/*
 * Supplies Koin with a LiveInterpretationManager whose seven dependencies all come from the scope
 * handed to invoke, among them the media provider, live meeting manager and media connection
 * manager. No parameters are consumed, so the result depends only on what that scope has
 * registered.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.MediaConnectionManager
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.liveinterpretation.LiveInterpretationManager
import com.rensatia.inmeeting.livemeeting.LiveMeetingManager
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.media.MediaProvider
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LiveInterpretationManagerFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * invoke does no caching and builds a new manager on every call. Dependencies resolve in the
     * order listed, and the first type that cannot be resolved aborts construction with a Koin
     * exception.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any =
        LiveInterpretationManager(
            mediaProvider = scope.get<MediaProvider>(),
            liveMeetingManager = scope.get<LiveMeetingManager>(),
            meetingFeatures = scope.get<MeetingFeatures>(),
            mediaConnectionManager = scope.get<MediaConnectionManager>(),
            bjnScheduler = scope.get<BjnScheduler>(),
            meetingSession = scope.get<MeetingSession>(),
            compositeDisposable = scope.get<CompositeDisposable>(),
        )
}
