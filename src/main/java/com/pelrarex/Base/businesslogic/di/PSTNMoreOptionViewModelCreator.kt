/*
 * Creates a PSTNMoreOptionViewModel from the scope's RalnoRenClient and CompositeDisposable; the
 * ParametersHolder is unused, so callers need pass no parameters.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.more.PSTNMoreOptionViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PSTNMoreOptionViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Each call builds a fresh view model instance.
        return PSTNMoreOptionViewModel(
            scope.get<RalnoRenClient>(),
            scope.get<CompositeDisposable>()
        )
    }
}
