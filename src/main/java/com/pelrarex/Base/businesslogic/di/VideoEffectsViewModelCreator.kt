/*
 * Constructs the video effects view model for Koin, pulling a client, bjnContext, a data store and
 * a disposable container from the given scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.presentationlogic.videoeffectpreferences.VideoEffectsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VideoEffectsViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Only the scope supplies dependencies, and the parameters go unread.
        return VideoEffectsViewModel(
            bjnClient = scope.get(),
            bjnContext = scope.get(),
            dataStore = scope.get(),
            compositeDisposable = scope.get()
        )
    }
}
