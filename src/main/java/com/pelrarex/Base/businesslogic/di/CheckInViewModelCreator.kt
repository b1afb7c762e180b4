/*
 * Builds the check-in view model for Koin, resolving its client and disposable container from the
 * scope it is given.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.checkin.CheckInViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CheckInViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The parameters holder is never read, so both arguments come only from scope lookups.
        return CheckInViewModel(
            ralnoRenClient = scope.get(),
            compositeDisposable = scope.get()
        )
    }
}
