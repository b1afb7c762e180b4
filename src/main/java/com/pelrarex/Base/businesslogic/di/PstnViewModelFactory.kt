/*
 * Provides a PSTNViewModel to Koin; invoke resolves a RalnoRenClient, a JoinInformationUtil and a
 * CompositeDisposable from the scope and passes them in.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinInformationUtil
import com.pelrarex.Base.presentationlogic.joinmeeting.PSTNViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PstnViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // JoinInformationUtil sits between the client and the disposable, matching the
        // constructor's parameter order; params is unused.
        return PSTNViewModel(
            scope.get<RalnoRenClient>(),
            scope.get<JoinInformationUtil>(),
            scope.get<CompositeDisposable>()
        )
    }
}
