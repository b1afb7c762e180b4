/*
 * Creates a FirstTimeUserViewModel for Koin, whose only dependency is a CompositeDisposable taken
 * from the scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.presentationlogic.ftux.FirstTimeUserViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FirstTimeUserViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Params goes unused, so any parameters passed at injection time are dropped.
        return FirstTimeUserViewModel(scope.get<CompositeDisposable>())
    }
}
