/*
 * Creates a PresenterVideoShareMuteManager from five scope-resolved dependencies, including the
 * PresenterMuteManager that the same presenter module registers. Both are scoped in one scope, so
 * this manager receives the same mute manager instance as every other consumer there. Koin builds
 * that instance first if it does not exist yet.
 */
package com.rensatia.di.inmeeting

import com.rensatia.events.presenter.PresenterMuteManager
import com.rensatia.events.presenter.PresenterVideoShareMuteManager
import com.rensatia.events.streammanager.VideoShareStateManager
import com.rensatia.inmeeting.contentshare.ContentShareManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PresenterVideoShareMuteManagerFactory :
    Function2<Scope, ParametersHolder, PresenterVideoShareMuteManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PresenterVideoShareMuteManager {
        val videoShareStateManager = scope.get<VideoShareStateManager>()
        val contentShareManager = scope.get<ContentShareManager>()
        // The first resolution runs PresenterMuteManagerFactory, so that factory's own
        // dependencies must also be resolvable here.
        val presenterMuteManager = scope.get<PresenterMuteManager>()
        val compositeDisposable = scope.get<CompositeDisposable>()
        val scheduler = scope.get<BjnScheduler>()

        return PresenterVideoShareMuteManager(
            videoShareStateManager = videoShareStateManager,
            contentShareManager = contentShareManager,
            presenterMuteManager = presenterMuteManager,
            disposables = compositeDisposable,
            scheduler = scheduler
        )
    }
}
