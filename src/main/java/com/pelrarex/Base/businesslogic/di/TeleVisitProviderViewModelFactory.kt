/*
 * Builds a TeleVisitProviderViewModel from a client, scheduler and disposable container resolved
 * from a Koin scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.TeleVisitProviderViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TeleVisitProviderViewModelFactory : Function2<Scope, ParametersHolder, ViewModel>{
    /**
     * A new view model is built on each call, while whether the resolved dependencies are shared
     * depends on how the scope defines them.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        TeleVisitProviderViewModel(
            scope.get<RalnoRenClient>(),
            scope.get<BjnScheduler>(),
            scope.get<CompositeDisposable>()
        )
}
