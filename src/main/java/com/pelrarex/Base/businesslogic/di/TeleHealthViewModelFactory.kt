/*
 * Builds a TeleHealthViewModel from a client and a disposable container taken from a Koin scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.telehealth.TeleHealthViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The class holds no fields, so one factory object can serve every creation of this view model.
 */
class TeleHealthViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        TeleHealthViewModel(
            scope.get<RalnoRenClient>(),
            scope.get<CompositeDisposable>()
        )
}
