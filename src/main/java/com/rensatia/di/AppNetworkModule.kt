/*
 * Exposes the shared builder of the network Koin module.
 */
package com.rensatia.di

import com.rensatia.RalnoRenContext
import org.koin.core.module.Module

val appNetworkModule: (ralnoRenContext: RalnoRenContext) -> Module = AppNetworkModuleInitializer.instance
