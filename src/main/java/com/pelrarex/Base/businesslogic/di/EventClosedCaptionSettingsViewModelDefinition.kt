/*
 * Creates an EventClosedCaptionSettingsViewModel on every call, resolving its client and
 * disposable container from the supplied Koin scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.closedcaption.EventClosedCaptionSettingsViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventClosedCaptionSettingsViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Nothing is read from parameters. A resolution failure in either get propagates out of invoke
     * as Koin's exception, before the constructor runs.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val ralnoRenClient: RalnoRenClient = scope.get(RalnoRenClient::class)
        val compositeDisposable : CompositeDisposable = scope.get(CompositeDisposable::class)
        return EventClosedCaptionSettingsViewModel(ralnoRenClient, compositeDisposable)
    }
}
