package com.pelrarex.Base.businesslogic.di

import android.content.Context

import com.rensatia.RalnoRenContext
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.utils.AssetManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs DataStore, Context and RalnoRenContext, so resolving it also resolves everything
 * DataStore needs.
 */
val AssetManagerSingleton: (Scope, ParametersHolder) -> AssetManager = { scope, _ ->
    AssetManager(scope.get<DataStore>(), scope.get<Context>(), scope.get<RalnoRenContext>())
}
