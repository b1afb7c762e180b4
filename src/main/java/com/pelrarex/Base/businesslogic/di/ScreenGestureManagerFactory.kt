/*
 * Resolves RalnoRenUIClient and returns its screenGestureManager, typed only as Any, so callers
 * get no specific type.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.ui.RalnoRenUIClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ScreenGestureManagerFactory: (Scope, ParametersHolder) -> Any = { scope, _ ->
    scope.get<RalnoRenUIClient>().screenGestureManager
}
