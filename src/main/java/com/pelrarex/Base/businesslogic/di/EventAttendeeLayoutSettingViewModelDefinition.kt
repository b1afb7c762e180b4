/*
 * Builds the attendee layout setting view model for Koin. Its shape, a Function2 of Scope and
 * ParametersHolder, matches what Koin accepts as a definition.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.settings.eventattendeelayout.EventAttendeeLayoutSettingViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventAttendeeLayoutSettingViewModelDefinition :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // Both types are named explicitly, so the scope must bind each one.
        return EventAttendeeLayoutSettingViewModel(scope.get<RalnoRenClient>(), scope.get<CompositeDisposable>())
    }
}
