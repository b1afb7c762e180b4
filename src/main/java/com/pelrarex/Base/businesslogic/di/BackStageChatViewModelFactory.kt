/*
 * Builds a BackStageChatViewModel for Koin, resolving all four constructor arguments from the
 * scope passed to invoke; the parameters holder is ignored.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.pelrarex.Base.presentationlogic.event.chat.data.BackStageChatViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BackStageChatViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // Each scope.get() infers its type from the constructor slot it fills.
        return BackStageChatViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
