/*
 * Exposes the scoped dial-out module builder, taking the scope name and then the scope ID.
 */
package com.rensatia.di.dialout

import org.koin.core.module.Module

internal val dialOutModules: (String, String) -> Module = ScopedModuleFactory
