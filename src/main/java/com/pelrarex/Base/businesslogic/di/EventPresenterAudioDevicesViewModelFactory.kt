/*
 * Produces an EventPresenterAudioDevicesViewModel for Koin; each of its three constructor
 * arguments comes from the scope given to invoke, typed by the parameter it fills.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.pelrarex.Base.presentationlogic.event.audio.EventPresenterAudioDevicesViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventPresenterAudioDevicesViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        return EventPresenterAudioDevicesViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
