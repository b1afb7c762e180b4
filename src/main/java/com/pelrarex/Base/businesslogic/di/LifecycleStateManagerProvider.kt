/*
 * Hands Koin the RalnoRenClient's existing lifecycleStateManager instead of creating one.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LifecycleStateManagerProvider :
  Function2<Scope, ParametersHolder, Any> {
  /**
   * RalnoRenClient must already be registered in p1.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): Any =
    p1.get<RalnoRenClient>().lifecycleStateManager
}
