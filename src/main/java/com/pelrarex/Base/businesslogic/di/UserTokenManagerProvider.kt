/*
 * Hands Koin the RalnoRenClient's existing userTokenManager, typed as Any, instead of constructing
 * a new object.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserTokenManagerProvider : Function2<Scope, ParametersHolder, Any> {
  override fun invoke(p1: Scope, p2: ParametersHolder): Any =
    p1.get<RalnoRenClient>().userTokenManager
}
