/*
 * Creates a new, empty CompositeDisposable on each call and takes nothing from scope or
 * parameters.
 */
package com.pelrarex.Base.businesslogic.di

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CompositeDisposableFactory: (Scope, ParametersHolder) -> CompositeDisposable = { _, _ ->
    CompositeDisposable()
}
