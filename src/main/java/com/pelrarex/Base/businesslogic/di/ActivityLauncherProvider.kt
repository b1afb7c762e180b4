/*
 * Supplies Koin with a RalnoRenActivityLauncher that needs no dependencies.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.utils.RalnoRenActivityLauncher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provider for activity launcher
 */
internal object ActivityLauncherProvider : Function2<Scope, ParametersHolder, RalnoRenActivityLauncher> {
  /**
   * Neither the scope nor the parameters are read, and each call returns a fresh launcher.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): RalnoRenActivityLauncher =
    RalnoRenActivityLauncher()
}
