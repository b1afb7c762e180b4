/*
 * Creates a RecordingViewModel from a client, a disposable and a scheduler resolved in the given
 * Koin scope. Nothing is read from the parameters holder.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.meeting.recording.RecordingViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RecordingViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val bjnClient = scope.get<RalnoRenClient>()
        val disposable = scope.get<CompositeDisposable>()
        val scheduler = scope.get<BjnScheduler>()
        // The disposable is passed second and the scheduler third, the reverse of
        // DominantSpeakerViewModelFactory and GuestViewModelFactory. Take care when copying
        // arguments between these factories.
        return RecordingViewModel(bjnClient, disposable, scheduler)
    }
}
