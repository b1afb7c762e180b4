/*
 * Assembles an InAppNotificationBannerViewModel from five scope-resolved objects: the client, a
 * disposable container, the notification observable manager, a message parser and an Android
 * Context. Each invoke resolves all five again and builds a new view model. The parameters holder
 * is not consulted, so nothing about a particular banner can be passed in at creation time.
 */
package com.pelrarex.Base.businesslogic.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.notification.InAppNotificationBannerViewModel
import com.pelrarex.Base.presentationlogic.notification.AppNotificationObservableManager
import com.pelrarex.Base.presentationlogic.notification.NotificationMessageParser
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InAppNotificationBannerViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Where a local has no type annotation, the explicit type argument on get sets its type.
        val bjnClient = scope.get<RalnoRenClient>(RalnoRenClient::class)
        val disposable = scope.get<CompositeDisposable>(CompositeDisposable::class)
        val notificationManager = scope.get<AppNotificationObservableManager>(AppNotificationObservableManager::class)
        val parser : NotificationMessageParser = scope.get(NotificationMessageParser::class)
        val context : Context = scope.get(Context::class)
        // Arguments are positional: client, disposable, notification manager, parser, then
        // context.
        return InAppNotificationBannerViewModel(bjnClient, disposable, notificationManager, parser, context)
    }
}
