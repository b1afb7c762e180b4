/*
 * Builds an InEventSettingsOptionViewModel for Koin, drawing its dependencies from the scope the
 * definition runs in.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.settings.InEventSettingsOptionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InEventSettingsOptionViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // The second dependency's type comes from the constructor signature through inference, and
        // holder is ignored.
        return InEventSettingsOptionViewModel(scope.get<RalnoRenClient>(), scope.get())
    }
}
