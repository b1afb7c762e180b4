/*
 * Provides a LiveInterpretationViewModel to Koin, resolving a RalnoRenClient and a
 * CompositeDisposable from the scope passed to invoke.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option.LiveInterpretationViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LiveInterpretationViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Params is ignored; each call returns a newly constructed view model, never a cached one.
        return LiveInterpretationViewModel(scope.get<RalnoRenClient>(), scope.get<CompositeDisposable>())
    }
}
