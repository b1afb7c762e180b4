/*
 * Builds an EventPresenterModeViewModel for Koin from the data store, client and composite
 * disposable bound in the resolving scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.presentationlogic.event.media.EventPresenterModeViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventPresenterModeViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // The DataStore comes first here, ahead of the client, matching this constructor's
        // parameter order rather than the client-first order of the neighbouring definitions.
        return EventPresenterModeViewModel(
            scope.get<DataStore>(),
            scope.get<RalnoRenClient>(),
            scope.get<CompositeDisposable>()
        )
    }
}
