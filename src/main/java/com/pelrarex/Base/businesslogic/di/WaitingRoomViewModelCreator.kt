/*
 * Builds the waiting room view model for Koin from a client, pipManager and a disposable container
 * resolved in the scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.presentationlogic.meeting.waitingroom.WaitingRoomViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WaitingRoomViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The parameters are not read, so all three arguments come from scope lookups.
        return WaitingRoomViewModel(
            ralnoRenClient = scope.get(),
            pipManager = scope.get(),
            compositeDisposable = scope.get()
        )
    }
}
