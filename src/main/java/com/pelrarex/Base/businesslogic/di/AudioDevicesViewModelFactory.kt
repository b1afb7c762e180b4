/*
 * Builds an AudioDevicesViewModel from a client, scheduler and disposable container resolved by
 * type in a Koin scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.meeting.audio.AudioDevicesViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AudioDevicesViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each call makes a new view model, and the get calls must stay in the constructor's parameter
     * order.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        AudioDevicesViewModel(
            scope.get<RalnoRenClient>(),
            scope.get<BjnScheduler>(),
            scope.get<CompositeDisposable>()
        )
}
