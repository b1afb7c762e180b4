/*
 * Supplies Koin with an EventContentShareViewModel built from two dependencies resolved in the
 * calling scope; values passed in the holder are not used.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.pelrarex.Base.presentationlogic.event.contentshare.EventContentShareViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventContentShareViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        return EventContentShareViewModel(scope.get(), scope.get())
    }
}
