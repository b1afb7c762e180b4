/*
 * Gives Koin a DialOutWaitingForModeratorViewModel, built from a RalnoRenClient and a
 * CompositeDisposable resolved in the calling scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.joinmeeting.dialout.DialOutWaitingForModeratorViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DialOutWaitingForModeratorViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Each call builds a new instance; whether the dependencies are shared is set by their
        // Koin definitions.
        return DialOutWaitingForModeratorViewModel(scope.get<RalnoRenClient>(), scope.get<CompositeDisposable>())
    }
}
