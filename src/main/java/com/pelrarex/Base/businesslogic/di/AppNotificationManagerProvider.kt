/*
 * Assembles AppNotificationManagerImpl for Koin from five dependencies resolved from the scope
 * plus the Android context held by Koin. Every one of them must already be registered, or Koin's
 * get throws while this definition is being resolved.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.pelrarex.Base.businesslogic.meeting.polls.PollNotificationManager
import com.pelrarex.Base.presentationlogic.notification.AppNotificationManagerImpl
import com.pelrarex.Base.presentationlogic.notification.NotificationMessageParser
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppNotificationManagerProvider :
  Function2<Scope, ParametersHolder, AppNotificationManagerImpl> {
  /**
   * Arguments are passed by position, so their order must match the constructor's, and the call
   * parameters in p2 are ignored.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): AppNotificationManagerImpl =
    AppNotificationManagerImpl(
      p1.get<CompositeDisposable>(),
      p1.get<RalnoRenClient>(),
      p1.get<PollNotificationManager>(),
      p1.get<NotificationMessageParser>(),
      p1.get<ModuleUIEventsManager>(),
      p1.androidContext(),
    )
}
