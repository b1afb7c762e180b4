/*
 * Builds DataStore from the scope's SharedPreferenceManager and a CompositeDisposable, so both
 * must be resolvable before DataStore can exist.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.datastore.SharedPreferenceManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DataStoreSingleton: (Scope, ParametersHolder) -> DataStore = { scope, _ ->
    DataStore(scope.get<SharedPreferenceManager>(), scope.get<CompositeDisposable>())
}
