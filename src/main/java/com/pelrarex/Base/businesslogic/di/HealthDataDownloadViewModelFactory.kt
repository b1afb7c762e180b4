/*
 * Builds a HealthDataDownloadViewModel from a client and a disposable container resolved from a
 * Koin scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.download.HealthDataDownloadViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As a Function2 over Scope and ParametersHolder, an instance fits where Koin expects a definition
 * lambda.
 */
class HealthDataDownloadViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        HealthDataDownloadViewModel(
            scope.get<RalnoRenClient>(),
            scope.get<CompositeDisposable>()
        )
}
