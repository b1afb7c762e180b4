/*
 * Builds a TeleVisitViewModel from a client, scheduler and disposable container resolved from a
 * Koin scope, in the same argument order as the provider-side factory.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitViewModel
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Function2 over Scope and ParametersHolder matches the shape of a Koin definition lambda.
 */
class TeleVisitViewModelFactory : Function2<Scope, ParametersHolder, ViewModel>{
    override fun invoke(scope: Scope, params: ParametersHolder) =
        TeleVisitViewModel(
            scope.get<RalnoRenClient>(),
            scope.get<BjnScheduler>(),
            scope.get<CompositeDisposable>()
        )
}
