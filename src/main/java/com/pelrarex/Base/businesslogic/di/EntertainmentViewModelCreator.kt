/*
 * Creates the entertainment view model for Koin from dependencies resolved in the supplied scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.entertainment.EntertainmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EntertainmentViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Parameters passed with the request are ignored, so callers cannot override the client or
        // disposables for one request.
        return EntertainmentViewModel(
            bjnClient = scope.get(),
            compositeDisposable = scope.get()
        )
    }
}
