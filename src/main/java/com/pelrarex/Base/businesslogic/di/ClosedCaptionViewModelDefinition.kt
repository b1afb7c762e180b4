/*
 * Returns a fresh ClosedCaptionViewModel on each call, built from a client and a disposable
 * container looked up in the Koin scope it is handed.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.closedcaption.ClosedCaptionViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ClosedCaptionViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The signature has the shape of a Koin definition, a function of scope and parameters. The
     * parameters are never read here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val ralnoRenClient: RalnoRenClient = scope.get(RalnoRenClient::class)
        val compositeDisposable : CompositeDisposable = scope.get(CompositeDisposable::class)
        return ClosedCaptionViewModel(ralnoRenClient, compositeDisposable)
    }
}
