/*
 * Builds the telehealth media view model for Koin from a client and disposable container looked up
 * in the supplied scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.media.TeleHealthMediaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TeleHealthMediaViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Nothing from the parameters holder is used.
        return TeleHealthMediaViewModel(
            client = scope.get(),
            compositeDisposable = scope.get()
        )
    }
}
