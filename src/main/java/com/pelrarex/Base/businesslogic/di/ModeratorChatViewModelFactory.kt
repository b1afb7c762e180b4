/*
 * Produces a ModeratorChatViewModel for Koin, filling its four constructor slots from the calling
 * scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.pelrarex.Base.presentationlogic.event.chat.ModeratorChatViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ModeratorChatViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // Each scope.get() infers its type from its position, so reordering constructor parameters
        // of distinct types needs no change here.
        return ModeratorChatViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
