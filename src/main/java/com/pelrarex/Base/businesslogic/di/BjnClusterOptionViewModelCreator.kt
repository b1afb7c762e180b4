/*
 * Supplies Koin with a factory function that creates a BjnClusterOptionViewModel from the scope's
 * cluster manager and disposable container.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.presentationlogic.cluster.BjnClusterOptionViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Lambda arity 2 matches the Scope and ParametersHolder arguments that Koin passes to a definition
 * function.
 */
class BjnClusterOptionViewModelCreator : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        return BjnClusterOptionViewModel(
            scope.get(BjnClusterManager::class, null, null),
            scope.get(CompositeDisposable::class, null, null)
        )
    }
}
