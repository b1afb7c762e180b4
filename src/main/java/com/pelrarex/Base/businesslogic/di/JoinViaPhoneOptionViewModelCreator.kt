/*
 * Creates a JoinViaPhoneOptionViewModel for a Koin scope by resolving its DataStore, BjnScheduler
 * and CompositeDisposable; the ParametersHolder argument is not read.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.settings.joinviaphone.JoinViaPhoneOptionViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class JoinViaPhoneOptionViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Every invocation constructs a new view model, looking up dependencies from the passed
        // scope at that moment.
        return JoinViaPhoneOptionViewModel(
            scope.get<DataStore>(),
            scope.get<BjnScheduler>(),
            scope.get<CompositeDisposable>()
        )
    }
}
