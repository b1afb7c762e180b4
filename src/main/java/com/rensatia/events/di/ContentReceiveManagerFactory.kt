/*
 * Builds a ContentReceiveManager on each call from five dependencies resolved out of the given
 * Koin scope, returned as Any to fit the definition-function shape.
 */
package com.rensatia.events.di

import com.rensatia.inmeeting.content.ContentReceiveManager
import com.rensatia.inmeeting.roster.ParticipantPresentationData
import com.rensatia.media.MediaProvider
import com.rensatia.notification.BJNotificationManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContentReceiveManagerFactory : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any = with(scope) {
        // Order must match the constructor's parameters; a type missing from the scope makes get
        // throw before construction.
        ContentReceiveManager(
            get<ParticipantPresentationData>(),
            get<MediaProvider>(),
            get<BjnScheduler>(),
            get<CompositeDisposable>(),
            get<BJNotificationManager>()
        )
    }
}
