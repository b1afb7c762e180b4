/*
 * Creates a JoinViaPhoneViewModel for a Koin scope from the scope's DataStore, AnalyticsManager
 * and CompositeDisposable, ignoring the ParametersHolder.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.analytics.AnalyticsManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.presentationlogic.settings.joinviaphone.JoinViaPhoneViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class JoinViaPhoneViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Arguments are resolved in constructor order; a missing definition makes scope.get throw,
        // so creation fails.
        return JoinViaPhoneViewModel(
            scope.get<DataStore>(),
            scope.get<AnalyticsManager>(),
            scope.get<CompositeDisposable>()
        )
    }
}
