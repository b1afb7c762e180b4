/*
 * Constructs ScheduleViewModel from six scope lookups: the client, data store, TimeUtil,
 * BjnScheduler, UpcomingScheduleManager and a CompositeDisposable.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.upcomingschedule.UpcomingScheduleManager
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.scheduling.ScheduleViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ScheduleViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
    // Lookups run left to right, so when a definition is missing, Koin's error names the first
    // unresolved type and the later ones are never requested.
    return ScheduleViewModel(scope.get<RalnoRenClient>(), scope.get<DataStore>(), scope.get<TimeUtil>(), scope.get<BjnScheduler>(), scope.get<UpcomingScheduleManager>(), scope.get<CompositeDisposable>())
  }
}
