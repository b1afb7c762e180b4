package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.meeting.transfermeeting.TimerProgressViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a TimerProgressViewModel that needs only a scheduler and a disposable container, with no
 * RalnoRenClient.
 */
class TimerProgressViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Both dependencies are resolved from the scope each time this runs.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        TimerProgressViewModel(
            scope.get<BjnScheduler>(),
            scope.get<CompositeDisposable>()
        )
}
