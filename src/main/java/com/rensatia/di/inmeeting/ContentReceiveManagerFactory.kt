/*
 * Creates a ContentReceiveManager by pulling five collaborators out of the Koin scope it is called
 * with and passing them by name to the constructor. ScreenShareModuleFactory registers it as
 * scoped, so Koin builds it on first request and reuses it for that scope instance.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.content.ContentReceiveManager
import com.rensatia.inmeeting.roster.ParticipantPresentationData
import com.rensatia.media.MediaProvider
import com.rensatia.notification.BJNotificationManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ContentReceiveManagerFactory : Function2<Scope, ParametersHolder, ContentReceiveManager> {

    /**
     * Each get fails if the scope cannot resolve the type, so all five must be defined in this
     * scope or in one it links to.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContentReceiveManager {
        val participantPresentationData = scope.get<ParticipantPresentationData>()
        val mediaProvider = scope.get<MediaProvider>()
        val scheduler = scope.get<BjnScheduler>()
        val compositeDisposable = scope.get<CompositeDisposable>()
        val notificationManager = scope.get<BJNotificationManager>()

        return ContentReceiveManager(
            participantPresentationData = participantPresentationData,
            mediaProvider = mediaProvider,
            scheduler = scheduler,
            compositeDisposable = compositeDisposable,
            notificationManager = notificationManager
        )
    }
}
