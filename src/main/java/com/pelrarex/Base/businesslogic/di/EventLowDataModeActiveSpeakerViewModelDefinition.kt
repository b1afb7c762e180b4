/*
 * Builds the low-data-mode active speaker view model for Koin, resolving its dependencies from the
 * scope each time it is invoked.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.media.lowdatamode.EventLowDataModeActiveSpeakerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventLowDataModeActiveSpeakerViewModelDefinition :
    Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // The second argument's type is inferred from the constructor, so no type is named here.
        return EventLowDataModeActiveSpeakerViewModel(scope.get<RalnoRenClient>(), scope.get())
    }
}
