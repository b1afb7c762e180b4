/*
 * Assembles the InMeetingContainerViewModel by pulling ten collaborators out of the Koin scope,
 * from the client and data store through analytics and crash reporting to a CompositeDisposable.
 * The function type matches Koin's Scope.(ParametersHolder) -> ViewModel definition shape, so an
 * instance can serve directly as a view model definition.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.analytics.util.AnalyticsUtils
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.pip.PIPManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.core.businesslogic.upsell.FreeTrialPromoManager
import com.pelrarex.Base.businesslogic.cluster.CrashlyticsManager
import com.pelrarex.Base.presentationlogic.meeting.audio.AudioDeviceAnalyticsUtil
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InMeetingContainerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
    // Kotlin evaluates these lookups in argument order, so when a definition is missing, the first
    // absent type is the one Koin reports and the later ones are never requested.
    return InMeetingContainerViewModel(
      scope.get<RalnoRenClient>(),
      scope.get<DataStore>(),
      scope.get<UserProvisioningManager>(),
      scope.get<AudioDeviceAnalyticsUtil>(),
      scope.get<PIPManager>(),
      scope.get<FreeTrialPromoManager>(),
      scope.get<WindowInfoManager>(),
      scope.get<AnalyticsUtils>(),
      scope.get<CrashlyticsManager>(),
      scope.get<CompositeDisposable>()
    )
  }
}
