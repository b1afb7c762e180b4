/*
 * Creates a new RalnoRenUIClient on each call and takes nothing from scope or parameters.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.ui.RalnoRenUIClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RalnoRenUIClientSingleton: (Scope, ParametersHolder) -> RalnoRenUIClient = { _, _ ->
    RalnoRenUIClient()
}
