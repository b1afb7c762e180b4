/*
 * Builds a DominantSpeakerViewModel from a client, a scheduler and a disposable, all resolved from
 * the Koin scope given to invoke. The parameters holder is never consulted.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.dominantspeaker.DominantSpeakerViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DominantSpeakerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val bjnClient = scope.get<RalnoRenClient>()
        val scheduler = scope.get<BjnScheduler>()
        val disposable = scope.get<CompositeDisposable>()
        // Arguments go in client, scheduler, disposable order. RecordingViewModelFactory passes
        // the disposable before the scheduler instead, so keep each factory matched to its own
        // constructor.
        return DominantSpeakerViewModel(bjnClient, scheduler, disposable)
    }
}
