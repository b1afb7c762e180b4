/*
 * Builds an EventCommuteModeViewModel for Koin from the scope in which the definition is resolved.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.media.commute.EventCommuteModeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventCommuteModeViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // Any caller-supplied parameters in holder are ignored, and each dependency comes from
        // scope.get.
        return EventCommuteModeViewModel(scope.get<RalnoRenClient>(), scope.get())
    }
}
