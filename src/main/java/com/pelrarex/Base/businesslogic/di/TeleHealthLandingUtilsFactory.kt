/*
 * Koin definition function returning a TeleHealthLandingUtils made with no dependencies, so
 * resolving it never touches the scope or parameters.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.telehealthlanding.TeleHealthLandingUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TeleHealthLandingUtilsFactory :
  Function2<Scope, ParametersHolder, TeleHealthLandingUtils> {
  override fun invoke(p1: Scope, p2: ParametersHolder): TeleHealthLandingUtils =
    TeleHealthLandingUtils()
}
