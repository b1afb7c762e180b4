/*
 * Supplies Koin with a PdfViewModel built from a RalnoRenClient, a BjnScheduler and a
 * CompositeDisposable resolved in the calling scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.pdf.PdfViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PdfViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Arguments are positional and must follow the PdfViewModel constructor's order; params is
        // ignored.
        return PdfViewModel(
            scope.get<RalnoRenClient>(),
            scope.get<BjnScheduler>(),
            scope.get<CompositeDisposable>()
        )
    }
}
