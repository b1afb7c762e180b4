/*
 * Resolves the RalnoRenClient and a CompositeDisposable from the Koin scope, left to right, and
 * passes them straight to the MeetingMediaViewModel constructor each time Koin invokes this
 * function.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.media.MeetingMediaViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MeetingMediaViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
    return MeetingMediaViewModel(scope.get<RalnoRenClient>(), scope.get<CompositeDisposable>())
  }
}
