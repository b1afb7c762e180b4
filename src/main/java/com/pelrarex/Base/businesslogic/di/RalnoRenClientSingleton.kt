/*
 * Creates a new RalnoRenClient with no dependencies and ignores scope and parameters.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RalnoRenClientSingleton: (Scope, ParametersHolder) -> RalnoRenClient = { _, _ ->
    RalnoRenClient()
}
