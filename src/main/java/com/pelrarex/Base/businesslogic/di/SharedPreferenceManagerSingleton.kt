/*
 * Builds SharedPreferenceManager from the Context resolved in the scope, so a Context definition
 * must exist before this runs.
 */
package com.pelrarex.Base.businesslogic.di

import android.content.Context

import com.ralnoren.core.businesslogic.datastore.SharedPreferenceManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SharedPreferenceManagerSingleton: (Scope, ParametersHolder) -> SharedPreferenceManager = { scope, _ ->
    SharedPreferenceManager(scope.get<Context>())
}
