/*
 * Assembles a PresenterMuteManager from the event roster, stream enablement, presenter API,
 * capture activation, disposable container and scheduler that the Koin scope resolves.
 * PresenterMeetingModuleFactory registers it as scoped. PresenterVideoShareMuteManagerFactory asks
 * the same scope for it, so both work with one mute manager per scope instance.
 */
package com.rensatia.di.inmeeting

import com.rensatia.events.presenter.PresenterMuteManager
import com.rensatia.events.roster.EventRosterManager
import com.rensatia.media.StreamEnablementManager
import com.rensatia.media.videocapture.CaptureActivationManager
import com.rensatia.network.manager.PresenterApiManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PresenterMuteManagerFactory : Function2<Scope, ParametersHolder, PresenterMuteManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PresenterMuteManager {
        val roster = scope.get<EventRosterManager>()
        val streamEnablementManager = scope.get<StreamEnablementManager>()
        val presenterApiManager = scope.get<PresenterApiManager>()
        val videoCaptureManager = scope.get<CaptureActivationManager>()
        // The container and scheduler are taken from the scope rather than created here, so the
        // manager uses whatever instances the scope hands to other definitions too.
        val compositeDisposable = scope.get<CompositeDisposable>()
        val scheduler = scope.get<BjnScheduler>()

        return PresenterMuteManager(
            eventRosterManager = roster,
            mediaStreamEnablementManager = streamEnablementManager,
            presenterApiManager = presenterApiManager,
            captureActivationManager = videoCaptureManager,
            compositeDisposable = compositeDisposable,
            bjnScheduler = scheduler
        )
    }
}
