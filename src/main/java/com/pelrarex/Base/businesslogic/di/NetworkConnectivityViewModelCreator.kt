/*
 * Gives Koin a factory for the network connectivity view model, wiring in a scope-resolved client
 * and disposable container.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.presentationlogic.networkconnectivity.NetworkConnectivityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NetworkConnectivityViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {

        // The parameters holder goes unused, and the result is returned as the base ViewModel
        // type.
        return NetworkConnectivityViewModel(
            ralnoRenClient = scope.get(),
            compositeDisposable = scope.get()
        )
    }
}
