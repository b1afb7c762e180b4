/*
 * Creates a PSTNOptionViewModel for a Koin scope from its DataStore, RalnoRenClient and
 * CompositeDisposable, without reading the ParametersHolder.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.presentationlogic.pstn.PSTNOptionViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PSTNOptionViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Each call returns a new view model whose dependencies come from the given scope.
        return PSTNOptionViewModel(
            scope.get<DataStore>(),
            scope.get<RalnoRenClient>(),
            scope.get<CompositeDisposable>()
        )
    }
}
