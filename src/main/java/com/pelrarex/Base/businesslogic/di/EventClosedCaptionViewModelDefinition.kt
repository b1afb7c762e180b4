/*
 * Builds a new EventClosedCaptionViewModel per invocation from a RalnoRenClient and a
 * CompositeDisposable that the Koin scope resolves.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.closedcaption.EventClosedCaptionViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventClosedCaptionViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The parameters holder is ignored. Both lookups must succeed, in the order written, before
     * the client and disposable are passed to the constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val ralnoRenClient: RalnoRenClient = scope.get(RalnoRenClient::class)
        val compositeDisposable : CompositeDisposable = scope.get(CompositeDisposable::class)
        return EventClosedCaptionViewModel(ralnoRenClient, compositeDisposable)
    }
}
