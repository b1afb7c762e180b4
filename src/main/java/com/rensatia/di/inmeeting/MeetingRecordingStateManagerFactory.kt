/*
 * Creates a MeetingRecordingStateManager from the scope's LiveMeetingManager and
 * CompositeDisposable. It needs nothing else, and runtime parameters are ignored.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.livemeeting.LiveMeetingManager
import com.rensatia.inmeeting.livemeeting.MeetingRecordingStateManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MeetingRecordingStateManagerFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * If either type is absent from the scope, Koin throws and no manager is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        MeetingRecordingStateManager(
            liveMeetingManager = scope.get<LiveMeetingManager>(),
            disposable = scope.get<CompositeDisposable>(),
        )
}
