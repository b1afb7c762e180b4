/*
 * Gives Koin a factory that assembles the chief complaint view model from four dependencies looked
 * up in the given scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint.ChiefComplaintViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChiefComplaintViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Each scope.get() resolves by the constructor parameter's declared type, so a missing
        // definition makes Koin throw when this runs.
        return ChiefComplaintViewModel(
            ralnoRenClient = scope.get(),
            bjnScheduler = scope.get(),
            dataStore = scope.get(),
            compositeDisposable = scope.get()
        )
    }
}
