/*
 * Builds a DateViewModel for Koin by resolving a TimeUtil and a CompositeDisposable from the
 * calling scope and passing them to the constructor in that order.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.pelrarex.Base.presentationlogic.scheduling.date.DateViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DateViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
    return DateViewModel(scope.get<TimeUtil>(),scope.get<CompositeDisposable>())
  }
}
