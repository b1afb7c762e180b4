/*
 * Builds a WriteBackViewModel from a client and a disposable container resolved from a Koin scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback.WriteBackViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WriteBackViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The inferred return type is WriteBackViewModel, which still overrides Function2's ViewModel
     * result because Kotlin allows covariant return types.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        WriteBackViewModel(
            scope.get<RalnoRenClient>(),
            scope.get<CompositeDisposable>()
        )
}
