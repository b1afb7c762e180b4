/*
 * Creates a lazily started Koin module whose declarations come from DialOutModuleDeclaration for
 * the given scope name and ID.
 */
package com.rensatia.di.dialout

import org.koin.core.module.Module
import org.koin.dsl.module

internal object ScopedModuleFactory : Function2<String, String, Module> {
  override operator fun invoke(scopeName: String, scopeId: String) =
    module(createdAtStart = false, moduleDeclaration = DialOutModuleDeclaration(scopeName, scopeId))
}
