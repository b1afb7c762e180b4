/*
 * Builds the interpreter view model for Koin from a client, scheduler and disposable container
 * resolved in the given scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.presentationlogic.meeting.interpreter.InterpreterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InterpreterViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The lookups run on every invocation, so whether instances are shared depends on how each
        // dependency is defined.
        return InterpreterViewModel(
            bjnClient = scope.get(),
            bjnScheduler = scope.get(),
            compositeDisposable = scope.get()
        )
    }
}
