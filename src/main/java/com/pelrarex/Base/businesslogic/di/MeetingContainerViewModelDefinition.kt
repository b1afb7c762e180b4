/*
 * Assembles a MeetingContainerViewModel for Koin from a CompositeDisposable, the RalnoRenClient
 * and two notification managers, all fetched from the scope given to invoke.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.ucaas.common.presentationlogic.notification.UcaasNotificationManager
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.notification.AppNotificationManagerImpl
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MeetingContainerViewModelDefinition :
  Function2<Scope, ParametersHolder, MeetingContainerViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): MeetingContainerViewModel {
    val disposable = scope.get<CompositeDisposable>()
    // The app notification manager is requested by its concrete type AppNotificationManagerImpl,
    // so Koin must hold a definition that resolves under that type, not only under an interface it
    // implements.
    return MeetingContainerViewModel(
      compositeDisposable = disposable,
      ralnoRenClient = scope.get<RalnoRenClient>(),
      appNotificationManager = scope.get<AppNotificationManagerImpl>(),
      ucaasNotificationManager = scope.get<UcaasNotificationManager>(),
    )
  }
}
