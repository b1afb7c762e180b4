/*
 * Resolves a RalnoRenClient and a CompositeDisposable from the Koin scope and passes them, client
 * first, to a new ClosedCaptionSettingsViewModel on each invocation.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.closedcaption.ClosedCaptionSettingsViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ClosedCaptionSettingsViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Call-time parameters are unused. If either type has no definition in the scope, Koin's get
     * throws and no view model is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val ralnoRenClient: RalnoRenClient = scope.get(RalnoRenClient::class)
        val compositeDisposable : CompositeDisposable = scope.get(CompositeDisposable::class)
        return ClosedCaptionSettingsViewModel(ralnoRenClient, compositeDisposable)
    }
}
