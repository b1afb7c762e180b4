/*
 * Creates an LBMPreferenceViewModel for Koin from the scope's DataStore and disposable container.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.presentationlogic.settings.meetingPreference.LBMPreferenceViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Function2 over Scope and ParametersHolder lets this class be handed to Koin
 * wherever a definition lambda is expected.
 */
class LBMPreferenceViewModelCreator : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // The DataStore is resolved eagerly, when the view model is created.
        return LBMPreferenceViewModel(
            scope.get(DataStore::class, null, null),
            scope.get(CompositeDisposable::class, null, null)
        )
    }
}
